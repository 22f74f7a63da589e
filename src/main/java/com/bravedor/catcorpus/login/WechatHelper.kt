/*
 * Wraps the WeChat SDK in one app-wide object: registerApp creates the IWXAPI once, registers the
 * app id, and installs a receiver that re-registers on the SDK's refresh broadcast. Until
 * registerApp runs, api is null, so isWechatInstalled returns false and sendLoginRequest and share
 * calls do nothing. After login, requestAccessToken exchanges the code over HTTP, and
 * AccessTokenCallback posts the outcome on the "bus_wechat_login_result" LiveDataBus channel. A
 * CatMessage with code 0 carries openid, unionid and access_token, and code -1 carries the
 * exception. Sharing builds a webpage message with a PNG thumbnail and sends it to the chosen
 * scene.
 */
package com.bravedor.catcorpus.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.bravedor.catcorpus.CatApp
import app.http.Https
import app.http.HttpRequest
import app.http.JsonCallback
import app.util.IoUtils
import org.json.JSONObject
import app.support.AppEnv
import app.ui.CatMessage
import app.ui.LiveDataBus
import app.util.LogUtil
import java.io.ByteArrayOutputStream

object WechatHelper {

    /**
     * Both the id and the secret are chosen once, when the object is first loaded, based on
     * AppEnv.isPadPhone.
     */
    private val appId = if (AppEnv.isPadPhone) "YOUR_WECHAT_APP_ID_A" else "YOUR_WECHAT_APP_ID_B"
    private val appSecret = if (AppEnv.isPadPhone) "YOUR_WECHAT_APP_SECRET_A" else "YOUR_WECHAT_APP_SECRET_B"
    private var api: IWXAPI? = null
    /**
     * Guards registerApp so the api is created and the receiver registered only on the first call.
     */
    private var registered = false
    val instance get() = this


    fun registerApp() {
        if (registered) {
            return
        }
        api = WXAPIFactory.createWXAPI(CatApp.instance, appId, false)
        api!!.registerApp(appId)
        LogUtil.logger.logDebug("WechatApi", "register app")
        val intent = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        CatApp.instance.registerReceiver(RegisterWechatReceiver(), intent)
        registered = true
    }


    fun isWechatInstalled(): Boolean {
        return api?.isWXAppInstalled ?: false
    }

    fun sendLoginRequest() {
        LogUtil.logger.logDebug("WechatApi","send login req")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        req.transaction = ("login_req")
        api?.sendReq(req)
    }

    /**
     * The request runs asynchronously, and its result reaches listeners only through the bus posts
     * in AccessTokenCallback.
     */
    fun requestAccessToken(code: String) {
        Https.get(AccessTokenRequest(code)).execute(AccessTokenCallback())
    }

    /**
     * Acts as the configuration function Https.get applies to the request, filling the base URL
     * and an authorization-code query. For code "X", the url becomes
     * "/sns/oauth2/access_token?appid=…&secret=…&code=X&grant_type=authorization_code".
     */
    class AccessTokenRequest(private val code: String) : (HttpRequest) -> Unit {

        override fun invoke(request: HttpRequest) {
            request.baseUrl = "https://api.weixin.qq.com"
            val sb = StringBuilder()
            sb.append("/sns/oauth2/access_token?")
            sb.append("appid=${appId}")
            sb.append("&secret=${appSecret}")
            sb.append("&code=${code}")
            sb.append("&grant_type=authorization_code")
            request.url = sb.toString()
        }

    }

    class AccessTokenCallback : JsonCallback() {
        override fun onError(ex: Exception) {
            LogUtil.logger.logError("WechatApi", "get access token failed", ex)
            val msg = CatMessage(-1)
            msg.bundle.putSerializable("exception", ex)
            LiveDataBus.getBus("bus_wechat_login_result").postValue(msg)
        }

        override fun onSuccess(json: JSONObject?) {
            LogUtil.logger.logDebug("WechatApi","get access token success")
            val msg = CatMessage(0)
            // With a null json, all three values are stored as null. A missing key yields an empty
            // string from optString.
            msg.bundle.putString("openid", json?.optString("openid"))
            msg.bundle.putString("unionid", json?.optString("unionid"))
            msg.bundle.putString("access_token", json?.optString("access_token"))
            LiveDataBus.getBus("bus_wechat_login_result").postValue(msg)
        }

    }

    /**
     * Recycles the passed bitmap after compressing it, so callers must not use it afterwards. For
     * PNG, the quality argument has no effect because the format is lossless.
     */
    private fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        bitmap.recycle()
        val bytes = baos.toByteArray()
        IoUtils.closeQuietly(baos)
        return bytes
    }

    fun getAppId(): String {
        return appId
    }

    fun shareWebpage(context: Context,title: String,description: String, thumb: Int ,url: String, scene: Int) {
        LogUtil.logger.logDebug("WechatApi","share url $url")
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        val bitmap = BitmapFactory.decodeResource(context.resources, thumb)
        msg.thumbData = bitmapToBytes(bitmap)
        val req = SendMessageToWX.Req()
        // The timestamp gives each share request a distinct transaction id.
        req.transaction = "share_url_transaction_${System.currentTimeMillis()}"
        req.message = msg
        req.scene = scene
        api?.sendReq(req)
    }

    fun shareLinkToSession(context: Context,title: String, description: String, thumb: Int, url: String) {
        shareWebpage(context,title, description, thumb, url, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareLinkToTimeline(context: Context,title: String, description: String, thumb: Int, url: String) {
        shareWebpage(context,title, description, thumb, url, SendMessageToWX.Req.WXSceneTimeline)
    }

    class RegisterWechatReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Builds a fresh IWXAPI from the broadcast's context to re-register the id; the shared
            // api field is left unchanged.
            WXAPIFactory.createWXAPI(context, getAppId(), false).registerApp(getAppId())
            LogUtil.logger.logDebug("WechatApi","register app in broadcast receiver")
        }
    }
}
