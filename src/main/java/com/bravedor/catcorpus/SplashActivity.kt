/*
 * Decides where the app goes from the launch screen after a one-second pause. If the privacy terms
 * have not been accepted, a non-cancellable dialog with a clickable policy link asks for consent.
 * Accepting saves the flag and continues; declining closes the screen. navigateNext opens the
 * guide on the first launch, otherwise the main or login screen depending on LoginUser, and then
 * finishes the splash.
 */
package com.bravedor.catcorpus

import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.login.LoginUser
import app.login.Router
import app.support.ActionSpan
import app.support.AppEnv
import app.util.DensityUtil
import app.util.LoadingDialog
import app.util.PrefsWrapper
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivitySplashBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun initData() {
        // Waits one second off the main thread; the dialog must be shown on the main thread. The
        // wait is cancelled when the screen is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            delay(1000)
            val prefs = PrefsWrapper.open()
            // Defaults to false, so a fresh install always sees the dialog.
            val hasAgreed = prefs.getBoolean("agree_privacy", false)
            if (hasAgreed) {
                withContext(Dispatchers.Main) {
                    navigateNext()
                }
            } else {
                withContext(Dispatchers.Main) {
                    showPrivacyDialog()
                }
            }
        }
    }

    override fun initTitle() {
    }

    private fun showPrivacyDialog() {
        val contentView = View.inflate(context, R.layout.dialog_privacy, null)
        val contentText = contentView.findViewById<TextView>(R.id.content)

        val fullText =
            "为了更好地保障您的个人权益，请认真阅读《隐私政策》的全部内容，同意并接受全部条款后开始我们的产品和服务。\n\n若选择不同意，将无法使用我们的产品和服务，并退出应用。"
        val spannable = SpannableString(fullText)
        val highlightColor = resolveColor(R.color.color_primary)
        // 《隐私政策》可点击打开协议页面
        spannable.setSpan(
            ActionSpan(highlightColor) {
                Router.startWeb(context, "隐私协议", "https://passport.example/cas/static/serveClauseApp.html")
            },
            19, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        contentText.text = spannable
        // LinkMovementMethod lets the span receive taps, and the transparent highlight colour
        // hides the tap highlight.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.setHighlightColor(resolveColor(R.color.transparent))

        // Pads get a fixed 300 dp width; phones get the screen width minus 80 dp. For example, if
        // dp2px(80) gives 240 px on a 1080 px wide screen, the dialog is 840 px wide.
        val dialogWidth = if (AppEnv.isPadPhone) {
            DensityUtil.dp2px(300, applicationContext)
        } else {
            DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(80, applicationContext)
        }

        val dialog: Dialog = LoadingDialog.create(context) {
            setView(contentView)
            setCancelable(false)
            setWidth(dialogWidth)
        }

        contentView.findViewById<View>(R.id.agree).setOnClickListener {
            dialog.dismiss()
            // Saved before navigating, so the dialog is not shown again on later launches.
            PrefsWrapper.open().putBoolean("agree_privacy", true)
            navigateNext()
        }
        contentView.findViewById<View>(R.id.disagree).setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.show()
    }

    private fun navigateNext() {
        val prefs = PrefsWrapper.open()
        // Defaults to true; GuideActivity writes false, so the guide appears until it has been
        // opened once.
        val isFirstLaunch = prefs.getBoolean("first_launch", true)

        if (isFirstLaunch) {
            Router.startGuide(context)
        } else {
            if (LoginUser.isLoggedIn()) {
                Router.startMain(context)
            } else {
                Router.startLogin(context)
            }
        }
        finish()
    }
}
