/*
 * Callback base that converts response text to the class given at construction through
 * JsonConverter; null text yields null, and the other hooks are empty.
 */
package app.http

import app.util.JsonConverter

abstract class TypedCallback<T>(private val clazz: Class<T>) : Callback<T> {

    override fun parse(result: String?): T? {
        result?.run {
            return JsonConverter.fromJson(this, clazz)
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
