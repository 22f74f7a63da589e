package app.http

class Params {
    internal val headers = HashMap<String, String>()

    /**
     * A null value is kept as an empty string rather than dropped.
     */
    fun putHeader(key: String, value: Any?) {
        headers.put(key, value?.toString() ?: "")
    }
}
