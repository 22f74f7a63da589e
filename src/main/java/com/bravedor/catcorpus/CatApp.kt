/*
 * Sets up process-wide state when the application starts: a static handle to itself, logging,
 * crash capture, a forced Simplified Chinese locale, the base URL saved by DebugActivity, default
 * refresh creators and the login info. The instance is assigned first, so appContext is already
 * set when the later steps run.
 */
package com.bravedor.catcorpus

import android.app.Application
import android.content.Context
import app.login.CrashCatcher
import app.login.LoginUser
import app.login.RefreshStyler
import app.support.ServerUrls
import app.util.LogUtil
import app.util.PrefsWrapper
import java.util.Locale

class CatApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        LogUtil.logger.startWriter()
        CrashCatcher.install()
        applyChineseLocale()
        loadBaseUrl()
        RefreshStyler.installDefaultCreators()
        LoginUser.initLoginInfo(this)
    }

    private fun applyChineseLocale() {
        val cfg = resources.configuration
        cfg.locale = Locale.SIMPLIFIED_CHINESE
        resources.updateConfiguration(cfg, resources.displayMetrics)
    }
    
    private fun loadBaseUrl() {
        val prefs = PrefsWrapper.open()
        // An empty or missing saved value leaves the ServerUrls base URL as it is.
        val savedUrl = prefs.getString("global_base_url")
        if (!savedUrl.isNullOrEmpty()) {
            ServerUrls.instance.baseUrl = savedUrl
            LogUtil.logger.logDebug("CatCorpus", "load base url success . url = $savedUrl")
        }
    }

    companion object {
        /** 应用实例 */
        lateinit var instance: CatApp

        /**
         * Both this and instance are only readable after onCreate has assigned instance; an
         * earlier read throws UninitializedPropertyAccessException.
         */
        val appContext: Context get() = instance
    }
}
