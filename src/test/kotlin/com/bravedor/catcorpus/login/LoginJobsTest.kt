/*
 * Exercises the login screens end to end against the stub backend: code login, password login,
 * WeChat login from a simulated token reply, registration with a new password, phone binding and
 * password reset. Helpers build activities with Robolectric, type into and click views by id, and
 * follow the intent one screen started into a new running screen that keeps its extras. SMS codes
 * are fetched by asking the stub to send one; the stub keeps only its last code, so when the app
 * has requested a code itself the test waits for that reply first. Success is judged by the
 * started MainActivity intent, LoginUser's stored fields, and a direct password login against the
 * stub.
 */
package com.bravedor.catcorpus.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.login.LoginUser
import app.util.HashUtil
import com.bravedor.catcorpus.Backend
import com.bravedor.catcorpus.CatApp
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.common.WebActivity
import com.bravedor.catcorpus.loginNewUser
import com.bravedor.catcorpus.toastText
import com.bravedor.catcorpus.useBackend
import com.bravedor.catcorpus.waitForCodeReply
import com.bravedor.catcorpus.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    private fun loginScreen(): LoginActivity {
        // The base URL must point at the stub before the activity is built, so its first requests
        // already go there.
        useBackend()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun <A : Activity> start(clazz: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(clazz, intent).setup().get()

    /** Follows the intent the activity started last into a running screen of the class it names. */
    private fun <A : Activity> follow(from: Activity, clazz: Class<A>): A {
        // Reading the intent also removes it from the recorded starts, so each started screen can
        // be followed only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(clazz.name, intent.component!!.className)
        // The new screen is started with the same intent, so extras such as unionid reach it.
        return start(clazz, intent)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The code the stand-in sends for the phone (the app only shows it in test builds). */
    private fun smsCode(phone: String) =
        Backend.post("/user/sendAppVerifyCode", mapOf("loginPhone" to phone)).getString("result")

    /**
     * `!!` turns a null hash into an exception here instead of sending a null password.
     */
    private fun md5(text: String) = HashUtil.md5(text)!!

    private fun passwordLogin(phone: String, password: String) =
        Backend.post("/user/loginApp", mapOf("loginPhone" to phone, "password" to md5(password)))

    /** WeChat's access-token reply as WechatHelper receives it; WeChat itself is not rebuilt. */
    private fun wechatReplies(unionid: String) = WechatHelper.AccessTokenCallback()
        .onSuccess(JSONObject(mapOf("openid" to "o-$unionid", "unionid" to unionid, "access_token" to "t")))

    @Test
    fun codeLoginSendsCodeCountsDownAndLogsIn() {
        val phone = loginNewUser().loginPhone
        // Clearing the saved login leaves a known account with a logged-out app, so the login
        // screen is the starting point.
        LoginUser.clearInfo(CatApp.appContext)
        val login = loginScreen()
        login.type(R.id.et_phone, phone)
        login.click(R.id.tv_get_code)
        // The countdown text appears once sending has started; 60 is its first value.
        waitUntil { login.text(R.id.tv_get_code) == "重新发送（60）" }
        // Without this wait the app's own code request could answer after smsCode and replace the
        // code the test types.
        waitForCodeReply(login.loginFragment)
        login.type(R.id.et_code, smsCode(phone))
        login.click(R.id.iv_agree)
        login.click(R.id.tv_login)
        waitUntil { login.isFinishing }
        // Logging in starts MainActivity and finishes the login screen.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(phone, LoginUser.loginPhone)
    }

    @Test
    fun codeLoginRefusesUntickedTermsWrongPhoneAndEmptyCodeAndLinksTheTerms() {
        val login = loginScreen()
        // With nothing entered and the terms unticked, the terms toast comes first, so the terms
        // check runs before the phone check.
        login.click(R.id.tv_login)
        assertEquals("请先阅读并同意《服务条款》", toastText())
        login.click(R.id.iv_agree)
        login.type(R.id.et_phone, "1234")
        login.click(R.id.tv_login)
        assertEquals("请输入正确的手机号", toastText())
        // The code button applies the same phone check, so a four-digit number is refused there
        // too.
        login.click(R.id.tv_get_code)
        assertEquals("请输入正确的手机号", toastText())

        // Toasts are reset so the null check below sees only toasts from the next click.
        ShadowToast.reset()
        login.type(R.id.et_phone, Backend.newPhone())
        login.click(R.id.tv_login)
        // A valid phone with an empty code gives no toast and keeps the screen open.
        assertNull(toastText())
        assertFalse(login.isFinishing)

        val terms = login.findViewById<TextView>(R.id.tv_services)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        val web = shadowOf(login).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("服务条款", web.getStringExtra("title"))
    }

    @Test
    fun passwordLoginOpensFromTheSwitchAndLogsIn() {
        val phone = Backend.newPhone()
        val user = loginNewUser(phone)
        LoginUser.clearInfo(CatApp.appContext)

        val login = loginScreen()
        login.click(R.id.iv_to_password)
        // The password field exists only after the switch has taken effect, so it is polled for
        // before typing.
        waitUntil { login.findViewById<View>(R.id.et_password) != null }
        login.type(R.id.et_phone, phone)
        login.type(R.id.et_password, "abc123")
        login.click(R.id.tv_login)
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(user.id, LoginUser.userId)
    }

    @Test
    fun wechatButtonWithoutWechatAndTheReplyOfAKnownUserLogsIn() {
        val phone = Backend.newPhone()
        // The unionid is built from a fresh phone so no earlier run has bound it.
        val unionid = "u$phone"
        Backend.post("/user/appVerifyTelNumber", mapOf("loginPhone" to phone, "verificationCode" to smsCode(phone)))
        // Verifying the phone and binding the unionid straight on the stub makes this unionid
        // belong to a known account before the app sees it.
        Backend.post("/user/appWechatBindingTel", mapOf("loginPhone" to phone, "unionid" to unionid, "password" to md5("abc123")))

        val login = loginScreen()
        login.click(R.id.iv_agree)
        login.click(R.id.iv_to_wechat)
        // With no WeChat app present, the button only shows this toast and starts nothing.
        assertEquals("还没有安装微信", toastText())

        // The simulated reply for the bound unionid is enough for the app to log in and open the
        // main screen.
        wechatReplies(unionid)
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(phone, LoginUser.loginPhone)
    }

    @Test
    fun newWechatUserBindsAPhoneThenSetsAPassword() {
        val login = loginScreen()
        val unionid = "u" + Backend.newPhone()
        wechatReplies(unionid)
        // The next screen starts only after the backend reply, so the recorded start is peeked for
        // without removing it.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val bind = follow(login, BindPhoneActivity::class.java)
        // An unknown unionid leads to phone binding, carrying the unionid along.
        assertEquals(unionid, bind.intent.getStringExtra("unionid"))

        val phone = Backend.newPhone()
        bind.type(R.id.et_phone, phone)
        bind.click(R.id.tv_get_code)
        // Only the prefix is checked because the countdown number may already have dropped below
        // its start.
        waitUntil { bind.text(R.id.tv_get_code).startsWith("重新发送") }
        waitForCodeReply(bind)
        bind.type(R.id.et_code, smsCode(phone))
        bind.click(R.id.tv_confirm)
        waitUntil { shadowOf(bind).peekNextStartedActivity() != null }
        val setPassword = follow(bind, SetPasswordActivity::class.java)
        assertEquals(unionid, setPassword.intent.getStringExtra("unionid"))

        setPassword.type(R.id.et_password, "abc123")
        setPassword.type(R.id.et_repeat, "abc123")
        setPassword.click(R.id.confirm)
        waitUntil { shadowOf(setPassword).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(setPassword).nextStartedActivity.component!!.className)
        assertEquals(phone, LoginUser.loginPhone)
        // The password set in the app also works for a direct login against the stub.
        assertTrue(passwordLogin(phone, "abc123").getBoolean("success"))
    }

    @Test
    fun registerSetsAPasswordAndRefusesMismatchAndWeakOnes() {
        val login = loginScreen()
        val phone = Backend.newPhone()
        login.type(R.id.et_phone, phone)
        // No code was requested in the app, so the code from smsCode is the last one and needs no
        // wait.
        login.type(R.id.et_code, smsCode(phone))
        login.click(R.id.iv_agree)
        login.click(R.id.tv_login)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val setPassword = follow(login, SetPasswordActivity::class.java)
        // Registering by phone opens the password screen without a unionid, unlike the WeChat
        // path.
        assertNull(setPassword.intent.getStringExtra("unionid"))

        setPassword.type(R.id.et_password, "abc123")
        setPassword.type(R.id.et_repeat, "abc124")
        setPassword.click(R.id.confirm)
        // The pair differs only in its last digit, so the mismatch check runs before the strength
        // check.
        assertEquals("输入的二次密码不一致", toastText())
        setPassword.type(R.id.et_password, "123456")
        setPassword.type(R.id.et_repeat, "123456")
        setPassword.click(R.id.confirm)
        // Six digits with no letter are refused as a weak password.
        assertEquals("请输入密码，6-20位数字加字母组合", toastText())

        setPassword.type(R.id.et_password, "abc123")
        setPassword.type(R.id.et_repeat, "abc123")
        setPassword.click(R.id.confirm)
        waitUntil { shadowOf(setPassword).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(setPassword).nextStartedActivity.component!!.className)
        assertEquals(phone, LoginUser.loginPhone)
        assertTrue(passwordLogin(phone, "abc123").getBoolean("success"))
    }

    @Test
    fun forgottenPasswordIsResetWithACode() {
        val phone = Backend.newPhone()
        loginNewUser(phone)
        LoginUser.clearInfo(CatApp.appContext)
        val login = loginScreen()
        login.click(R.id.tv_forget)
        val forget = follow(login, ForgetPassActivity::class.java)

        forget.type(R.id.et_phone, phone)
        forget.type(R.id.et_code, smsCode(phone))
        forget.type(R.id.et_password, "abc123")
        // The repeat is one character short, which the mismatch check catches.
        forget.type(R.id.et_repeat, "abc12")
        forget.click(R.id.tv_confirm)
        assertEquals("输入的二次密码不一致", toastText())
        forget.type(R.id.et_password, "abcdef")
        forget.type(R.id.et_repeat, "abcdef")
        forget.click(R.id.tv_confirm)
        // Six letters with no digit are refused as weak, as digits alone are elsewhere.
        assertEquals("请输入密码，6-20位数字加字母组合", toastText())

        forget.type(R.id.et_password, "abc123")
        forget.type(R.id.et_repeat, "abc123")
        forget.click(R.id.tv_confirm)
        // The reset screen finishes on success; the new password is then checked straight against
        // the stub.
        waitUntil { forget.isFinishing }
        assertTrue(passwordLogin(phone, "abc123").getBoolean("success"))
    }
}
