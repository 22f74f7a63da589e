package app.http

/**
 * 回调接口
 * @param R 支持泛型的返回
 */
interface Callback<R> {

    /**
     * 请求之前回调
     */
    fun onStart()

    /**
     * Reports transfer progress together with the total byte count.
     */
    fun onProgress(progress: Float, total: Long)

    /**
     * 请求完成后回调
     */
    fun onFinish()

    /**
     * Turns the raw response body into the typed result; null input may give null.
     */
    fun parse(result: String?): R?

    /**
     * 请求错误时回调
     *
     * @param ex 捕获到的异常.
     */
    fun onError(ex: Exception)

    /**
     * 请求成功回调
     *
     * @param result 服务器返回的结果
     */
    fun onSuccess(result: R?)
}
