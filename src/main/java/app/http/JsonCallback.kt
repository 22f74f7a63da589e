/*
 * Callback base that turns the response text into a JSONObject and leaves start, progress and
 * finish as empty hooks.
 */
package app.http

import org.json.JSONObject

abstract class JsonCallback : Callback<JSONObject> {

    override fun parse(result: String?): JSONObject? {
        result?.run {
            return JSONObject(this)
        }
        return null
    }

    override fun onStart() {
    }

    override fun onProgress(progress: Float, total: Long) {

    }

    override fun onFinish() {
    }
}
