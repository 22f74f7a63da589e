package app.http

import android.net.Uri
import v4.Request

class HttpRequest : BaseRequest() {

    var logEnabled: Boolean? = null

    private var params: Params? = null

    override fun build(onProgress: ((Float, Long) -> Unit)?): Request {
        val builder = newRequestBuilder()
        val queryParams = params?.headers
        // Without params the URL is used as is; otherwise each param is appended as a query
        // parameter.
        if (queryParams.isNullOrEmpty()) {
            builder.url(fullUrl)
        } else {
            val uri = Uri.parse(fullUrl)
            val uriBuilder = uri.buildUpon()
            for ((k, v) in queryParams) {
                // Map values are non-null here, so the empty-string fallback never applies.
                uriBuilder.appendQueryParameter(k, v ?: "")
            }
            builder.url(uriBuilder.toString())
        }
        return builder.build()
    }

    /**
     * Returns null when logging is off, so callers can skip building the log text.
     */
    internal fun logRequest(): StringBuilder? {
        if (!isLogEnabled()) {
            return null
        }
        val builder = StringBuilder()
        builder.appendln("  ")
        builder.appendln("-------------start http log-------------")
        builder.appendln("request method : get")
        builder.appendln("url : $fullUrl")
        headers?.run {
            builder.appendln("header : ${headers}")
        }
        params?.run {
            // Inside run, headers resolves to the Params map, so this logs the params.
            builder.appendln("params : ${headers}")
        }
        return builder
    }

    /**
     * Logging stays off unless explicitly enabled.
     */
    fun isLogEnabled() = logEnabled ?: false

    fun configureParams(block: Params.() -> Unit) {
        params = Params().apply(block)
    }

}
