package com.bravedor.catcorpus

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.RuntimeEnvironment
import app.login.LoginUser
import app.support.ServerUrls
import app.util.PrefsWrapper
import com.bravedor.catcorpus.common.WebActivity
import com.bravedor.catcorpus.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private fun nextStarted(activity: android.app.Activity): Intent? = shadowOf(activity).nextStartedActivity

    private fun splashWithPrivacyDialog(): Pair<SplashActivity, View> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return splash to ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).rootView
    }

    @Test
    fun splashAgreeSavesChoiceAndOpensGuideOnFirstLaunch() {
        val (splash, dialog) = splashWithPrivacyDialog()
        dialog.findViewById<View>(R.id.agree).performClick()
        waitUntil { splash.isFinishing }
        assertTrue(PrefsWrapper.open().getBoolean("agree_privacy", false))
        assertEquals(GuideActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun splashRefuseClosesAndPolicyLinkOpensWebPage() {
        val (splash, dialog) = splashWithPrivacyDialog()
        val text = dialog.findViewById<TextView>(R.id.content).text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(dialog)
        val web = nextStarted(splash)!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertNotNull(web.getStringExtra("url"))

        dialog.findViewById<View>(R.id.disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrefsWrapper.open().getBoolean("agree_privacy", false))
    }

    @Test
    fun splashClosedWithinItsDelayShowsNoDialog() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.pause().stop().destroy()
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun splashAfterGuideGoesToLoginOrMainByLoginState() {
        PrefsWrapper.open().putBoolean("agree_privacy", true)
        PrefsWrapper.open().putBoolean("first_launch", false)
        val loggedOut = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { loggedOut.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted(loggedOut)!!.component!!.className)

        loginNewUser()
        val loggedIn = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { loggedIn.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(loggedIn)!!.component!!.className)
    }

    @Test
    fun guideDotsFollowThePageAndStartOpensLogin() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertFalse(PrefsWrapper.open().getBoolean("first_launch", true))
        val pager = guide.findViewById<ViewPager2>(R.id.pager)
        assertEquals(2, pager.adapter!!.itemCount)
        pager.currentItem = 1
        waitUntil { guide.findViewById<View>(R.id.start).visibility == View.VISIBLE }
        assertEquals(1f, guide.findViewById<View>(R.id.dot2).alpha)
        assertEquals(0.15f, guide.findViewById<View>(R.id.dot1).alpha)

        guide.findViewById<View>(R.id.start).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(guide)!!.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun mainShowsEachTabOnceAndExitsOnSecondBack() {
        loginNewUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf("HomeFragment", "RensafenFragment", "MineFragment")
        fun shown() = main.supportFragmentManager.fragments.filter { it.javaClass.simpleName in tabs }
        waitUntil { shown().size == 1 }
        main.setNavTag("mine")
        main.setNavTag("rensafen")
        main.setNavTag("home")
        main.setNavTag("mine")
        waitUntil { shown().size == 3 }
        assertEquals(listOf("MineFragment"), shown().filter { it.isVisible }.map { it.javaClass.simpleName })

        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals("两秒内再次点击退出应用", toastText())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainRecreatedKeepsOneFragmentPerTab() {
        loginNewUser()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().setNavTag("mine")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = controller.get().supportFragmentManager.fragments.filter { it.javaClass.simpleName in listOf("HomeFragment", "RensafenFragment", "MineFragment") }
        assertEquals(listOf("HomeFragment", "MineFragment"), tabs.map { it.javaClass.simpleName }.sorted())
        assertEquals(listOf("MineFragment"), tabs.filter { it.isVisible }.map { it.javaClass.simpleName })
    }

    @Test
    fun webPageShowsTitleLoadsUrlAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "隐私协议").putExtra("url", "http://127.0.0.1/privacy.html")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        assertEquals("http://127.0.0.1/privacy.html", (shadowOf(webView) as ShadowWebView).lastLoadedUrl)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun debugScreenOpensFromTenTapsAndChangesServer() {
        loginNewUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.setNavTag("mine")
        waitUntil { main.supportFragmentManager.fragments.any { it.isVisible && it.javaClass.simpleName == "MineFragment" } }
        val version = main.findViewById<View>(R.id.tv_version)
        repeat(10) { version.performClick() }
        assertEquals(DebugActivity::class.java.name, nextStarted(main)!!.component!!.className)

        val before = ServerUrls.instance.baseUrl
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertEquals(before, debug.findViewById<EditText>(R.id.url).text.toString())
        debug.findViewById<EditText>(R.id.url).setText("")
        debug.findViewById<View>(R.id.confirm).performClick()
        assertEquals(before, ServerUrls.instance.baseUrl)
        assertEquals("我就当你什么都没干吧", toastText())

        val other = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        other.findViewById<EditText>(R.id.url).setText(" http://127.0.0.1:9/cat ")
        other.findViewById<View>(R.id.confirm).performClick()
        assertEquals("http://127.0.0.1:9/cat", ServerUrls.instance.baseUrl)
        assertEquals("http://127.0.0.1:9/cat", PrefsWrapper.open().getString("global_base_url"))
        assertTrue(other.isFinishing)
    }

    @Test
    fun expiredLoginClearsUserAndOpensLogin() {
        val user = loginNewUser()
        user.token = "expired-token"
        LoginUser.saveLoginInfo(CatApp.appContext, user)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the reply thread clears the login, then starts the login screen
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertFalse(LoginUser.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }
}
