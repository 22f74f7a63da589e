/*
 * Builds an OkHttp request from a setup block, runs it in a coroutine and reports each stage to a
 * Callback on the main thread. get and post create the instance, settle the logging choice, and
 * store the built request and a log buffer. execute, download or runWith then call start. start
 * calls onStart, runs the call on the IO dispatcher, and either parses the body or streams it to a
 * file, then calls onSuccess or onError and always onFinish. One shared client with 15-second
 * timeouts and a token interceptor serves every instance, and the launched job is kept so cancel
 * can stop it.
 */
package app.http

import app.login.LoginUser
import app.login.Router
import app.ui.ActivityStack
import app.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class Https private constructor() {
    /**
     * Default used when a request leaves logging unset; a request's own setting overrides it.
     */
    private var logEnabled = true
    private var logBuilder: StringBuilder? = null
    private lateinit var request: Request
    /**
     * Assigned by start just before the call runs, so upload progress reported through
     * uploadCallback reaches the caller's callback.
     */
    private var onProgress: ((Float, Long) -> Unit)? = null
    var job: Job? = null

    companion object {
        /**
         * Shared by every instance, so connections and the token interceptor are reused across
         * requests.
         */
        private val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor()).build()

        fun get(block: HttpRequest.() -> Unit): Https {
            val https = Https()
            val httpRequest = HttpRequest().apply(block)
            // An explicit choice wins; otherwise the default is written back so logRequest works
            // from the same value.
            if (httpRequest.logEnabled != null) {
                https.logEnabled = httpRequest.logEnabled!!
            } else {
                httpRequest.logEnabled = https.logEnabled
            }
            https.logBuilder = httpRequest.logRequest()
            // No upload progress hook on this path. post passes uploadCallback instead.
            https.request = httpRequest.build(null)
            return https
        }

        fun post(block: PostRequest.() -> Unit): Https {
            val https = Https()
            val postRequest = PostRequest().apply(block)
            if (postRequest.logging != null) {
                https.logEnabled = postRequest.logging!!
            } else {
                postRequest.logging = https.logEnabled
            }
            https.logBuilder = postRequest.toLogString()
            // uploadCallback reads onProgress only when invoked, so the listener that start
            // assigns later is the one used.
            https.request = postRequest.build(https.uploadCallback)
            return https
        }
    }

    fun cancel() {
        job?.cancel()
    }

    /**
     * A blocking call, made only from the IO coroutine in start.
     */
    private fun newCall(request: Request) = client.newCall(request).execute()

    /**
     * Called while the request body is written; it switches to Main before calling the listener
     * and does nothing if no listener is set.
     */
    private val uploadCallback: (Float, Long) -> Unit = { progress: Float, total: Long ->
        onProgress?.let {
            CoroutineScope(Dispatchers.Main).launch {
                it(progress, total)
            }
        }
    }


    internal fun download(savedFile: File, callback: Callback<String>): Https {
        return start(savedFile, callback)
    }

    internal fun <T> execute(callback: Callback<T>): Https {
        return start(null, callback)
    }

    /**
     * savedFile picks the mode: null parses the body as text, and a file streams the body into it.
     */
    private fun <T> start(savedFile: File?, callback: Callback<T>): Https {
        job = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                callback.onStart()
            }
            val startTime = System.currentTimeMillis()
            try {
                onProgress = { progress: Float, length: Long ->
                    callback.onProgress(progress, length)
                }
                val response = newCall(this@Https.request)
                // Codes from 200 to 300 inclusive count as success; any other code closes the
                // response and goes to onError.
                if (response.code !in (200..300)) {
                    response.close()
                    throw Exception("error code is " + response.code)
                }
                var result: T? = null
                var resultString: String? = null
                if (savedFile == null) {
                    // string() reads the whole body; a missing body gives null, which parse then
                    // receives.
                    resultString = response.body?.string()
                    // Runs before parse, so a reply reporting an expired login clears the session
                    // even if parsing then fails.
                    checkLoginExpired(resultString)
                    result = callback.parse(resultString)
                } else {
                    result = parseDownloadResponse(response, callback, savedFile)
                }
                withContext(Dispatchers.Main) {
                    callback.onSuccess(result)
                }
                // For downloads resultString stays null, so the log records null as the response.
                if (logEnabled) {
                    logBuilder?.append("response : $resultString \n")
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onError(ex)
                }
                if (logEnabled) {
                    logBuilder?.append("an exception occured.. ${ex.message}\n")
                }
            } finally {
                // Runs after either onSuccess or onError, so every started call ends with onFinish
                // and writes the log once.
                withContext(Dispatchers.Main) {
                    callback.onFinish()
                }
                if (logEnabled) {
                    logBuilder?.append("duration : ${(System.currentTimeMillis() - startTime)}\n")
                    logBuilder?.append("------------finish http log-------------\n")
                    LogUtil.logDebug("HttpLog", logBuilder.toString())
                }
            }
        }
        return this
    }

    private suspend fun <T> parseDownloadResponse(
        response: Response, callback: Callback<T>, savedFile: File
    ): T? {
        // With no body nothing is written, and the download reports success with null.
        val body = response.body ?: return null
        if (savedFile.parentFile?.exists() == false) {
            savedFile.parentFile?.mkdirs()
        }
        // Deleting first means that a shorter download cannot leave trailing bytes from an earlier
        // file.
        if (savedFile.exists()) {
            savedFile.delete()
        }
        savedFile.createNewFile()
        val total = body.contentLength()
        val inputStream = body.byteStream()
        val fileOutputStream = FileOutputStream(savedFile)
        val buffer = ByteArray(4096)
        var length: Int
        var progress = 0L
        // A read or write failure goes on to start's catch, so the caller gets onError. Both
        // streams are closed either way.
        try {
            while (true) {
                length = inputStream.read(buffer)
                if (length == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, length)
                progress += length
                withContext(Dispatchers.Main) {
                    // Progress is the bytes written so far divided by the content length; for
                    // example, 8192 of 16384 bytes gives 0.5.
                    callback.onProgress(progress * 1.0f / total, total)
                }
            }
            fileOutputStream.flush()
        } finally {
            fileOutputStream.closeQuietly()
            inputStream.closeQuietly()
        }
        // The file on disk is the result, so onSuccess always receives null for downloads.
        return null
    }


    // The server reports an expired login: clear the saved user and return to the login screen.
    private fun checkLoginExpired(resultString: String?) {
        if (resultString?.contains("请重新登录") == true || resultString?.contains("请求token缺失") == true) {
            val topActivity = ActivityStack.top()
            LoginUser.clearInfo(topActivity)
            // The login screen is started before finishAll, while the top activity is still
            // available to start it from.
            Router.startLogin(topActivity)
            ActivityStack.finishAll()
        }
    }

    /**
     * Builds a LambdaCallback for clazz, lets block fill in its handlers, then starts the request;
     * the job stays reachable for cancel.
     */
    fun <T> runWith(clazz: Class<T>, block: LambdaCallback<T>.() -> Unit) {
        val callback = LambdaCallback<T>(clazz)
        block(callback)
        execute(callback)
    }
}
