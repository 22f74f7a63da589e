/*
 * Callback whose events each forward to an optional lambda stored by a setter; events with no
 * lambda set are ignored. Parsing comes from TypedCallback using the class given at construction.
 */
package app.http

import app.ui.Progress

class LambdaCallback<T>(clazz: Class<T>) : TypedCallback<T>(clazz) {

    private var finishAction: (() -> Unit)? = null

    private var errorAction: ((Exception) -> Unit)? = null

    private var startAction: (() -> Unit)? = null

    private var progressAction: ((Progress) -> Unit)? = null

    private var successAction: ((T?) -> Unit)? = null

    override fun onStart() {
        startAction?.invoke()
    }

    override fun onFinish() {
        finishAction?.invoke()
    }

    override fun onError(ex: Exception) {
        errorAction?.invoke(ex)
    }

    override fun onProgress(progress: Float, total: Long) {
        // Packs the two progress values into one Progress object for the lambda.
        progressAction?.invoke(Progress(progress, total))
    }

    override fun onSuccess(result: T?) {
        successAction?.invoke(result)
    }

    fun setFinishAction(action: () -> Unit) {
        this.finishAction = action
    }

    fun setErrorAction(action: (Exception) -> Unit) {
        this.errorAction = action
    }

    /**
     * Unlike the other setters, this returns the callback so calls can be chained.
     */
    fun setStartAction(action: () -> Unit): LambdaCallback<T> {
        startAction = action
        return this
    }

    fun setSuccessAction(action: (T?) -> Unit) {
        this.successAction = action
    }
}
