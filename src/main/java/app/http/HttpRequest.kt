/*
 * Builds an OkHttp request from the inherited builder and URL, appends any parameters set through
 * param as query parameters, and can render a text log of the URL, headers and parameters when
 * logging is on.
 */
package app.http

import android.net.Uri
import okhttp3.Request

class HttpRequest : BaseRequest() {

    var logEnabled: Boolean? = null

    private var params: Params? = null

    fun build(onProgress: ((Float, Long) -> Unit)?): Request {
        val builder = newRequestBuilder()
        val queryParams = params?.values
        // With no parameters the URL is used unchanged; otherwise each pair is appended, e.g.
        // path/x with a=1 gives path/x?a=1.
        if (queryParams.isNullOrEmpty()) {
            builder.url(fullUrl)
        } else {
            val uri = Uri.parse(fullUrl)
            val uriBuilder = uri.buildUpon()
            for ((k, v) in queryParams) {
                uriBuilder.appendQueryParameter(k, v ?: "")
            }
            builder.url(uriBuilder.toString())
        }
        return builder.build()
    }

    /**
     * Returns null unless logging is on, so callers must null-check before using the log.
     */
    internal fun logRequest(): StringBuilder? {
        if (!isLogEnabled()) {
            return null
        }
        val builder = StringBuilder()
        builder.appendLine("  ")
        builder.appendLine("-------------start http log-------------")
        builder.appendLine("request method : get")
        builder.appendLine("url : $fullUrl")
        headers?.run {
            builder.appendLine("header : ${values}")
        }
        params?.run {
            builder.appendLine("params : ${values}")
        }
        return builder
    }

    /**
     * An unset flag counts as off.
     */
    fun isLogEnabled() = logEnabled ?: false

    /**
     * Each call replaces earlier parameters rather than merging with them.
     */
    fun param(block: Params.() -> Unit) {
        params = Params().apply(block)
    }

}
