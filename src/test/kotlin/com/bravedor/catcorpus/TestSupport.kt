package com.bravedor.catcorpus

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.login.LoginUser
import app.login.VerifyCodeViewModel
import app.support.ServerUrls
import app.util.HashUtil
import app.util.JsonConverter
import app.util.PrefsWrapper
import com.bravedor.catcorpus.model.UserModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.util.concurrent.atomic.AtomicInteger

/** The backend stand-in of stubs/, one per test run, on 127.0.0.1. */
object Backend {
    val server: StubServer by lazy { StubServer(0) }
    private val phones = AtomicInteger((System.nanoTime() % 10_000_000).toInt())

    /** A phone number no earlier test has used. */
    fun newPhone(): String = "139" + String.format("%08d", phones.incrementAndGet())

    /** Posts JSON to the stand-in and returns the reply's JSON. */
    fun post(path: String, body: Map<String, Any?>, token: String? = null): JSONObject {
        val request = Request.Builder().url(server.baseUrl + path)
            .post(JSONObject(body).toString().toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("token", token) }
            .build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()) }
    }
}

/** Points the app at the stand-in the way CatApp does with the saved `global_base_url`. */
fun useBackend() {
    PrefsWrapper.open().putString("global_base_url", Backend.server.baseUrl)
    ServerUrls.instance.baseUrl = Backend.server.baseUrl
}

/**
 * Registers a new account on the stand-in as the app does (code login of an unknown phone, then a
 * password, here abc123) and keeps it as the app's logged-in user.
 */
fun loginNewUser(phone: String = Backend.newPhone()): UserModel.Bean {
    useBackend()
    val code = Backend.post("/user/sendAppVerifyCode", mapOf("loginPhone" to phone)).getString("result")
    Backend.post("/user/appIphoneLoginOrRegister", mapOf("loginPhone" to phone, "verificationCode" to code))
    val password = HashUtil.md5("abc123")
    val reply = Backend.post("/user/appRegisterSetPassword", mapOf("loginPhone" to phone, "password" to password, "repeatPassword" to password))
    val user = JsonConverter.fromJson(reply.getJSONObject("result").toString(), UserModel.Bean::class.java)!!
    LoginUser.saveLoginInfo(CatApp.appContext, user)
    return user
}

/** Runs the main looper until [condition] holds; background work (HTTP, delays) goes on meanwhile. */
fun waitUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/**
 * Runs the main looper until the code request of [owner]'s VerifyCodeViewModel has its reply: the
 * stand-in keeps only the last code it sent, so a code fetched before that reply is overwritten.
 */
fun waitForCodeReply(owner: ViewModelStoreOwner) {
    val codes = ViewModelProvider(owner)[VerifyCodeViewModel::class.java]
    waitUntil { !codes.isLoading }
}

/** Text of the latest toast: the app's own toasts carry it in their view's `content`. */
fun toastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.content)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()
