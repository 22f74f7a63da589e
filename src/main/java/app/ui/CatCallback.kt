/*
 * Does the same event mapping as ApiCallback but for String results. Each callback becomes a
 * CatModel tagged with what and passed to the listener, and on success arg rides along as extra.
 */
package app.ui

class CatCallback(
    val what: Int,
    val arg: Any?,
    val listener: (CatModel) -> Unit
) : BaseStringCallback() {

    override fun onStart() {
        listener.invoke(CatModel.factory.start(what))
    }

    override fun onProgress(progress: Float, timestamp: Long) {
        listener.invoke(CatModel.factory.progress(Progress(progress, timestamp), what))
    }

    override fun onFinish() {
        listener.invoke(CatModel.factory.finish(what))
    }

    override fun onError(ex: Exception) {
        listener.invoke(CatModel.factory.error(ex, what))
    }

    override fun onSuccess(value: String?) {
        listener.invoke(CatModel.factory.success(value, what, arg))
    }
}
