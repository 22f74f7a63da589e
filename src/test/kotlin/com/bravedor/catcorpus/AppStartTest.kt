package com.bravedor.catcorpus

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.support.ServerUrls
import app.util.PrefsWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, run by `mvn -B test -Dtest=AppStartTest`: the backend stand-in on 127.0.0.1, the
 * `global_base_url` setting pointing at it, CatApp, then the manifest's launcher; prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsFromTheLauncher() {
        val app = RuntimeEnvironment.getApplication() as CatApp
        PrefsWrapper.open().putString("global_base_url", Backend.server.baseUrl)
        // Robolectric created CatApp before the setting existed: start it again to read it.
        app.onCreate()
        assertEquals(Backend.server.baseUrl, ServerUrls.instance.baseUrl)
        println("backend stand-in: ${ServerUrls.instance.baseUrl}")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        println("reached: ${splash.javaClass.simpleName} with the privacy dialog")

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        waitUntil { splash.isFinishing }
        val next: Intent = shadowOf(splash).nextStartedActivity
        println("agreed; reached: ${next.component!!.shortClassName}")
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
    }
}
