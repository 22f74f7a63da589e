/*
 * Builds an OkHttp POST request from one of three body kinds, set through formBody, jsonBody or
 * stringBody, on top of the url and headers from BaseRequest. Callers configure a body first and
 * then call build, which picks one body by fixed priority. Multipart uploads can be wrapped in
 * ProgressRequestBody for progress callbacks. toLogString renders the same configuration as text
 * when logging is on.
 */
package app.http

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 构建请求解析类
 */
class PostRequest : BaseRequest() {

    /**
     * Only one of these three bodies is sent; build checks them in field order, so a text body
     * wins over JSON, and JSON wins over form data.
     */
    private var stringBody: TextBody? = null
    private var json: JsonBuilder? = null
    private var multipartBody: FileRegistry? = null

    /**
     * Null means logging was never set, and it counts as off.
     */
    var logging: Boolean? = null

    val isLogging: Boolean get() = logging ?: false

    /**
     * 解析请求参数，返回请求
     */
    fun build(listener: ((Float, Long) -> Unit)?): Request {

        // If no body was configured, none of the branches below runs and the builder keeps
        // OkHttp's default GET method.
        val builder = newRequestBuilder()

        /*
        设置请求体
         */
        if (stringBody != null) {
            //文本方式
            val body = buildStringBody(stringBody!!)
            builder.post(body)
        } else if (json != null) {
            val body = buildJsonBody(json!!)
            builder.post(body)
        } else if (multipartBody != null) {

            // A registry without files is sent as a URL-encoded form; with at least one file it
            // becomes multipart, the only case where the progress listener is used.
            if (multipartBody!!.files.isNullOrEmpty()) {
                //表单
                val body = buildFormBody(multipartBody!!.fields)
                builder.post(body)
            } else {

                val body = buildMultipartBody(multipartBody!!)

                if (listener != null) {
                    val progressBody = ProgressRequestBody(body, listener)
                    builder.post(progressBody)
                } else {
                    builder.post(body)
                }
            }
        }

        return builder.build()
    }

    fun buildFormBody(map: HashMap<String, String>): FormBody {
        val builder = FormBody.Builder()
        for (item in map) {
            builder.add(item.key, item.value ?: "")
        }
        return builder.build()
    }

    fun buildMultipartBody(data: FileRegistry): MultipartBody {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        for (item in data.fields) {
            builder.addFormDataPart(item.key, item.value ?: "")
        }

        // Each file part is typed application/octet-stream whatever its extension, and its bytes
        // are read from disk when the body is written, not here.
        for (file in data.files) {
            val fileContent = file.file.asRequestBody(
                "application/octet-stream".toMediaTypeOrNull()
            )
            builder.addFormDataPart(file.name, file.fileName, fileContent)
        }

        return builder.build()
    }

    fun buildJsonBody(json: JsonBuilder): RequestBody {
        val type = "application/json; charset=utf-8".toMediaTypeOrNull()
        return json.toString().toRequestBody(type)
    }

    fun buildStringBody(body: TextBody): RequestBody {
        val type = body.contentType.toMediaTypeOrNull()
        return body.content.toRequestBody(type)
    }

    /**
     * Each call replaces the earlier registry rather than merging into it; jsonBody and stringBody
     * behave the same way.
     */
    fun formBody(block: FileRegistry.() -> Unit) {
        val registry = FileRegistry()
        block.invoke(registry)
        multipartBody = registry
    }

    fun jsonBody(block: JsonBuilder.() -> Unit) {
        json = JsonBuilder.init(block)
    }

    fun stringBody(block: TextBody.() -> Unit) {
        val body = TextBody()
        block.invoke(body)
        stringBody = body
    }

    fun toLogString(): StringBuilder? {
        if (!isLogging) {
            return null
        }

        val msg = StringBuilder()
        msg.append("  \n")
        msg.append("-------------start http log-------------\n")
        msg.append("method : post\n")
        msg.append("url : ${fullUrl}\n")

        if (headers != null) {
            msg.append("header : ${headers!!.values}\n")
        }

        if (stringBody != null) {
            msg.append("params : ${stringBody!!.content}\n")
        }

        // Every body that was set is logged, even though build sends only the first one by
        // priority.
        if (json != null) {
            msg.append("params : ${json}\n")
        }

        if (multipartBody != null) {
            msg.append("params : ${multipartBody!!.fields}\n")
            for (file in multipartBody!!.files) {
                msg.append("name : ${file.name}  path : ${file.file.absolutePath}\n")
            }
        }

        return msg
    }
}
