/*
 * Lets a tester view and replace the server base URL at runtime. The value is set on ServerUrls
 * and saved under the same preference key that CatApp reads on startup, so it also holds after a
 * restart.
 */
package com.bravedor.catcorpus

import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityDebugBinding
import app.support.ServerUrls
import app.ui.trimSpaces
import app.util.LogUtil
import app.util.PrefsWrapper
import app.util.ToastUtil

/**
 * 多环境切换
 */
class DebugActivity : BaseActivity<ActivityDebugBinding>() {

    override fun initTitle() {
        binding.titleView.setTitle("GlobalDebug")
            .setOnStartClickListener { finish() }
        binding.url.setText(ServerUrls.instance.baseUrl)
        binding.confirm.setOnClickListener {
            resetBaseUrl()
        }
    }

    override fun initData() {
    }

    /**
     * Blank input, after trimSpaces, changes nothing and saves nothing; in both cases the screen
     * closes afterwards.
     */
    private fun resetBaseUrl() {
        val url = binding.url.text.toString().trimSpaces()
        if (url.isEmpty()) {
            ToastUtil.showPlainToast("我就当你什么都没干吧")
        } else {
            ServerUrls.instance.baseUrl = url
            val prefs = PrefsWrapper.open()
            prefs.putString("global_base_url", url)
            ToastUtil.showPlainToast("重置域名成功")
            LogUtil.logger.logDebug("CatCorpus", "reset base url success . url = $url")
        }
        finish()
    }
}
