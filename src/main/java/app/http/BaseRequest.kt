/*
 * Holds a request's relative url, optional base url and headers, and turns them into an OkHttp
 * request builder for subclasses to finish.
 */
package app.http

import app.support.ServerUrls
import okhttp3.Headers
import okhttp3.Request

abstract class BaseRequest {
    var headers: Params? = null
    lateinit var url: String
    var baseUrl: String? = null


    /**
     * 获取请求地址
     */
    val fullUrl: String
        get() {
            // A null baseUrl falls back to ServerUrls.baseUrl; the two are concatenated as-is, so
            // any separating slash must come from one side.
            val base = if (baseUrl == null) ServerUrls.baseUrl else baseUrl
            return base + url
        }

    fun newRequestBuilder(): Request.Builder {
        val builder = Request.Builder()
        builder.url(fullUrl)

        if (headers != null) {
            val headersBuilder = Headers.Builder()
            headers!!.values.forEach {
                headersBuilder.add(it.key, it.value ?: "")
            }
            builder.headers(headersBuilder.build())
        }
        return builder
    }
}
