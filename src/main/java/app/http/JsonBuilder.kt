/*
 * Wraps an org.json JSONObject behind small put helpers; init creates a builder, runs the block
 * with it as receiver and returns it, and toString yields the JSON text.
 */
package app.http

import org.json.JSONArray
import org.json.JSONObject

class JsonBuilder {

    private var json = JSONObject()

    /**
     * These are called inside a JsonBuilder receiver, as in init.
     */
    fun put(key: String, value: Any?) {
        json.put(key, value)
    }

    fun putObject(key: String, value: JsonBuilder) {
        // Embeds the nested builder's JSONObject, so it nests as an object rather than a quoted
        // string.
        json.put(key, value.json)
    }

    fun putString(key: String, value: String?) {
        json.put(key, value)
    }

    fun <T> putArray(key: String, value: List<T>) {
        val jsonArray = JSONArray()
        // Elements keep list order.
        for (v in value) {
            jsonArray.put(v)
        }
        json.put(key, jsonArray)
    }

    override fun toString(): String {
        return json.toString()
    }

    companion object {

        fun init(action: JsonBuilder.() -> Unit): JsonBuilder {
            val builder = JsonBuilder()
            action(builder)
            return builder
        }
    }

}
