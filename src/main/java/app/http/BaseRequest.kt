package app.http

import app.support.ServerUrls
import v4.Headers
import v4.Request

abstract class BaseRequest {
    var headers: Params? = null
    lateinit var url: String
    var baseUrl: String? = null


    /**
     * 获取请求地址
     */
    val fullUrl: String
        get() {
            val base = if (baseUrl == null) ServerUrls.baseUrl else baseUrl
            return base + url
        }

    fun newRequestBuilder(): Request.Builder {
        val builder = Request.Builder()
        builder.url(fullUrl)

        if (headers != null) {
            val builder1 = Headers.Builder()
            headers!!.headers.forEach {
                builder1.add(it.key, it.value ?: "")
            }
            builder.headers(builder1.build())
        }
        return builder
    }
}
