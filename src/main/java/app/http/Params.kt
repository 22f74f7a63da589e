/*
 * Query parameters as strings; null values are stored as empty strings.
 */
package app.http

class Params {
    internal val values = HashMap<String, String>()

    fun put(key: String, value: Any?) {
        values.put(key, value?.toString() ?: "")
    }
}
