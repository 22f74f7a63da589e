/*
 * Adapts typed HTTP callback events into CatModel values and hands each one to a single listener,
 * tagging every model with the request code what.
 */
package app.ui

import app.http.TypedCallback

class ApiCallback<T>(
    clazz: Class<T>,
    val what: Int = 0,
    val arg: Any? = null,
    val listener: (CatModel) -> Unit
) : TypedCallback<T>(clazz) {
    override fun onStart() {
        listener(CatModel.factory.start(what))
    }

    override fun onProgress(progress: Float, timestamp: Long) {
        listener(CatModel.factory.progress(Progress(progress, timestamp), what))
    }

    override fun onFinish() {
        listener(CatModel.factory.finish(what))
    }

    override fun onError(ex: Exception) {
        listener(CatModel.factory.error(ex, what))
    }

    override fun onSuccess(obj: T?) {
        // The factory's parameter order stores what in the model's arg and this callback's arg in
        // its extra.
        listener(CatModel.factory.success(obj, what, arg))
    }

}
