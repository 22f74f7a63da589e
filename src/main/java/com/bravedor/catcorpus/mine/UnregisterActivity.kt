/*
 * Runs account deletion in two steps. First a tip panel is shown; the known button then slides in
 * a content panel from the right, where the user requests a verification code for the logged-in
 * phone and submits it. VerifyCodeViewModel reports the send outcome and countdown ticks that
 * relabel the get-code button. AccountViewModel reports the start, success, failure and end of the
 * unregister call. On success the login info is cleared, the login screen is started and
 * ActivityStack.finishAll is called; on failure a toast is shown and the screen stays.
 */
package com.bravedor.catcorpus.mine

import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.bravedor.catcorpus.R
import app.login.LoginUser
import app.login.Router
import app.login.VerifyCodeViewModel
import app.ui.ActivityStack
import app.util.DensityUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityUnregisterBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.StringModel
import mine.AccountViewModel

/**
 * 注销功能入口
 *
 */
class UnregisterActivity : BaseActivity<ActivityUnregisterBinding>() {

    override fun loadData() {
        // Masks characters 3 to 6 of the phone, so 12345678901 is shown as 123****8901.
        binding.tvPhone.text = LoginUser.loginPhone.replaceRange(3, 7, "****")
        getViewModel(VerifyCodeViewModel::class.java)
            .observe(this) {
                // 1: 成功, 2: 失败, 3: 倒计时
                when (it.what) {
                    1 -> {
                        val model = it.obj as StringModel?
                        if (model != null && model.success) {
                            // On success only a debug toast shows the code from model.result;
                            // nothing is filled in for the user.
                            ToastUtil.showDebugToast("code is ${model.result}")
                        } else {
                            ToastUtil.showPlainToast(model?.errorDesc)
                        }
                    }
                    2 ->
                        LogUtil.logger.logError(
                            "Unregister",
                            "get verify code failed",
                            it.ex
                        )
                    // progress may be null, and updateCountdown then does nothing.
                    3 ->
                        updateCountdown(it.progress?.timestamp)
                }
            }
        getViewModel(AccountViewModel::class.java)
            .observe(this) {
                // 0: 开始, 1: 成功, 2: 失败, 4: 结束
                when (it.what) {
                    1 ->
                        onUnregisterResult(it.obj as BaseModel?)
                    2 ->
                        onUnregisterError(it.ex)
                    0 ->
                        showLoading()
                    4 ->
                        dismissLoading()
                }
            }
    }

    override fun initTitle() {
        binding
            .titleView
            .setTitle("账号注销")
            .setOnStartClickListener {
                finish()
            }
        binding.tvKnown.setOnClickListener {
            showContentWithAnimation()
        }
        binding.tvConfirm.setOnClickListener {
            confirmUnregister()
        }
        binding.tvGetCode.setOnClickListener {
            requestVerifyCode()
        }
        // This runs after each edit, so confirm is enabled only while the code field holds text.
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

        })
    }

    fun updateConfirmButton() {
        // The check uses the raw text; confirmUnregister does its own trimming before sending.
        if (binding.etCode.text.toString().isEmpty()) {
            binding.tvConfirm.alpha = 0.3f
            binding.tvConfirm.isEnabled = false
        } else {
            binding.tvConfirm.alpha = 1f
            binding.tvConfirm.isEnabled = true
        }
    }

    fun requestVerifyCode() {
        // The code is requested for the full stored phone, not the masked number shown in tvPhone.
        val phone = LoginUser.loginPhone
        LogUtil.logger.logDebug("Unregister", "$phone is start get verify code")
        getViewModel(VerifyCodeViewModel::class.java)
            .sendVerifyCode(phone)
    }

    fun updateCountdown(count: Long?) {
        count?.let {
            // Zero or below means the countdown has ended, and the label goes back to the request
            // text in c_1d7dfa. A count of 60 shows 重新发送（60） in c_cccccc.
            if (it <= 0) {
                binding.tvGetCode.text = "获取验证码"
                binding.tvGetCode.setTextColor(resolveColor(R.color.c_1d7dfa))
            } else {
                binding.tvGetCode.text = "重新发送（${count}）"
                binding.tvGetCode.setTextColor(resolveColor(R.color.c_cccccc))
            }
        }
    }

    fun confirmUnregister() {
        val phone = LoginUser.loginPhone
        // Only characters below the space character are stripped from both ends, so ordinary
        // spaces are kept. An empty result stops here with just a debug log.
        val code = binding.etCode.text.toString().trim { it < ' ' }
        if (code.isEmpty()) {
            LogUtil.logger.logDebug("Unregister", "verify code is empty")
            return
        }

        // 调用注销接口
        getViewModel(AccountViewModel::class.java)
            .unregister(
                phone = phone,
                code = code
            )
    }

    fun onUnregisterError(e: Exception?) {
        LogUtil.logger.logError("Unregister", "unregister failed ", e)
        ToastUtil.showPlainToast("注销失败，请稍后再试")
    }

    fun showContentWithAnimation() {
        val screenWidth = DensityUtil.getScreenWidth(this)
        binding.layoutContent.visibility = View.VISIBLE
        // The content is moved one screen width to the right before the animator starts, so it
        // enters from off-screen.
        binding.layoutContent.translationX = screenWidth.toFloat()

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener {
            // At value 0.5 the tip sits half a screen to the left and the content half a screen to
            // the right; at 1 the content is in place and the tip is hidden.
            val value = it.animatedValue as Float
            binding.layoutTip.translationX = -screenWidth * value
            binding.layoutContent.translationX = screenWidth * (1f - value)
            if (value >= 1f) {
                binding.layoutTip.visibility = View.GONE
            }

        }
        animator.start()
    }

    fun onUnregisterResult(model: BaseModel?) {
        if (model != null && model.success) {
            ToastUtil.showStyledToast("注销成功")
            // User info is cleared first, then the login screen is started, then the activity
            // stack is finished.
            LoginUser.clearInfo(asBase())
            Router.startLogin(asBase())
            ActivityStack.finishAll()
        } else {
            // On failure the user stays here with the entered code intact and can retry.
            LogUtil.logger.logDebug("Unregister", "unregister not success. " + model?.errorDesc)
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }
}
