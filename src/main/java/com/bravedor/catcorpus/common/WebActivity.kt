/*
 * Shows a web page in a WebView, taking the page and its title from the launching intent's "url"
 * and "title" extras. BaseActivity calls initTitle first, which sets the title bar and configures
 * the WebView and its clients. It then calls loadData, so the settings are in place before the URL
 * loads. Back presses step through the WebView history before the activity closes.
 */
package com.bravedor.catcorpus.common

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.LogUtil
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityWebBinding

class WebActivity : BaseActivity<ActivityWebBinding>(){

    override fun loadData() {
        // Without a url extra nothing is loaded and the WebView stays blank.
        val url = intent.getStringExtra("url") ?: return
        mBinding.webView.loadUrl(url)
    }

    override fun initTitle() {

        val title = intent.getStringExtra("title") ?: ""
        // The start button goes through onBackPressed, so it also walks the page history first.
        mBinding.titleView.setTitle(title).setOnStartClickListener {
            onBackPressed()
        }

        initWebView()
    }

    private fun initWebView() {
        mBinding.webView.settings.apply {
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            // Zoom stays possible through gestures while the on-screen zoom buttons are hidden.
            builtInZoomControls = false
            useWideViewPort = true
            setSupportMultipleWindows(false)
            domStorageEnabled = true
            javaScriptEnabled = true
            setGeolocationEnabled(true)
        }

        // Both clients only write debug logs and then defer to the default behaviour, so loading
        // and navigation stay as the WebView does them by default.
        mBinding.webView.webViewClient = LoggingWebViewClient()
        mBinding.webView.webChromeClient = ConsoleChromeClient()

    }

    override fun onBackPressed() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private class LoggingWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            LogUtil.logDebug(TAG, "on page finish. url = $url")
            super.onPageFinished(view, url)
        }

        companion object {
            private const val TAG = "WebActivity"
        }
    }

    private class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            LogUtil.logDebug("webview_console", "line:" + consoleMessage.lineNumber() + " " + consoleMessage.message())
            // Returning the superclass result keeps the default console handling after logging.
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, mtitle: String) {
            super.onReceivedTitle(view, mtitle)
        }
    }
}
