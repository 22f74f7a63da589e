package app.http

import org.json.JSONArray
import org.json.JSONObject

class JsonBuilder {

    private var json = JSONObject()

    /**
     * These extensions are usable only inside a JsonBuilder receiver, as in build.
     */
    fun String.put(value: Int) {
        json.put(this, value)
    }

    fun String.putObject(value: JsonBuilder) {
        // Embeds the other builder's object itself, so later changes to it show up here.
        json.put(this, value.json)
    }

    fun String.putString(value: String?) {
        json.put(this, value)
    }

    fun <T> String.putArray(value: List<T>) {
        val jsonArray = JSONArray()
        for (v in value) {
            jsonArray.put(v)
        }
        json.put(this, jsonArray)
    }

    override fun toString(): String {
        return json.toString()
    }

    companion object {

        /**
         * Runs the block with the new builder as receiver and returns it.
         */
        fun build(action: JsonBuilder.() -> Unit): JsonBuilder {
            val builder = JsonBuilder()
            action(builder)
            return builder
        }
    }

}
