package app.http

class Params {
    internal val headers = HashMap<String, String>()

    /**
     * A null value is kept as an empty string rather than dropped.
     */
    fun String.putHeader(value: Any?) {
        headers.put(this, value?.toString() ?: "")
    }
}
