/*
 * Lets a user reset their password with a phone number, a verification code and a new password
 * typed twice. initTitle wires the click handlers and four text watchers that re-run
 * refreshButtons on every edit. loadData subscribes to two view models, whose CatModel results
 * drive the loading dialog, the get-code countdown label and closing the screen. requestVerifyCode
 * asks VerifyCodeViewModel for a code, while submitReset checks all four fields and sends an md5
 * hash of the password through RegisterViewModel.registerUser. The two hidden flags keep each
 * password field's visibility state between taps.
 */
package com.bravedor.catcorpus.login

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityForgetPasswordBinding
import com.bravedor.catcorpus.model.StringModel
import app.login.RegisterViewModel
import app.login.VerifyCodeViewModel
import app.ui.CatModel
import app.ui.trimText
import app.util.HashUtil
import app.util.KeyboardUtils
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil

/**
 * 忘记密码页面：输入手机号、验证码并重置密码。
 */
class ForgetPassActivity : BaseActivity<ActivityForgetPasswordBinding>() {

    /**
     * True while the password field is masked; the toggle flips it before applying it, so the
     * first tap reveals the text.
     */
    var passwordHidden = true
    /**
     * Same masking flag for the confirm field, flipped by toggleRepeatVisibility.
     */
    var repeatHidden = true

    override fun initTitle() {
        binding.titleView.setTitle("忘记密码").setOnStartClickListener { finish() }

        binding.tvGetCode.setOnClickListener { requestVerifyCode() }
        binding.tvConfirm.setOnClickListener { submitReset() }
        binding.ivEye1.setOnClickListener { togglePasswordVisibility() }
        binding.ivEye2.setOnClickListener { toggleRepeatVisibility() }

        // Each of these four watchers calls refreshButtons on every change, so both buttons follow
        // the current content of all fields together.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshButtons()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshButtons()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshButtons()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etRepeat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshButtons()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun loadData() {
        // Results from both view models arrive here as CatModel values whose what codes are read
        // by the two handlers below.
        getViewModel(VerifyCodeViewModel::class.java).liveData.observe(this) { handleVerifyCodeResult(it) }
        getViewModel(RegisterViewModel::class.java).liveData.observe(this) { handleRegisterResult(it) }
    }

    /**
     * 刷新按钮可点击状态。
     */
    fun refreshButtons() {
        val phone = binding.etPhone.text.toString()
        // Returns before touching tvConfirm, so the confirm button is only updated while the phone
        // field is non-empty.
        if (phone.isEmpty()) {
            binding.tvGetCode.alpha = 0.3f
            binding.tvGetCode.isEnabled = false
            return
        }
        binding.tvGetCode.alpha = 1f
        binding.tvGetCode.isEnabled = true

        val code = binding.etCode.text.toString()
        val pwd = binding.etPassword.text.toString()
        val repeat = binding.etRepeat.text.toString()
        // Only non-emptiness of the untrimmed text is checked here, so a field holding only spaces
        // counts as filled here but trims to empty in submitReset; format, match and length rules
        // are left to submitReset.
        val enable = code.isNotEmpty() && pwd.isNotEmpty() && repeat.isNotEmpty()
        binding.tvConfirm.alpha = if (enable) 1f else 0.3f
        binding.tvConfirm.isEnabled = enable
    }

    /**
     * 请求验证码。
     */
    fun requestVerifyCode() {
        // The phone is trimmed before validation, so surrounding spaces do not fail the check.
        val phone = binding.etPhone.trimText()
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logger.logInfo("LoginTag", "$phone is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        LogUtil.logger.logInfo("LoginTag", "$phone is start get verify code")
        // Success, failure and countdown ticks for this request come back through
        // handleVerifyCodeResult.
        getViewModel(VerifyCodeViewModel::class.java).sendVerifyCode(phone)
    }

    /**
     * 提交重置密码。
     */
    fun submitReset() {
        KeyboardUtils.hideSoftInput(activity)

        val phone = binding.etPhone.trimText()
        val code = binding.etCode.trimText()
        val pwd = binding.etPassword.trimText()
        val repeat = binding.etRepeat.trimText()

        // Checks run in a fixed order and stop at the first failure, so at most one toast appears;
        // an empty code only logs and shows no toast.
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logger.logInfo("LoginTag", "$phone is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            LogUtil.logger.logInfo("LoginTag", "$code is empty")
            return
        }
        // Equality is tested before the password rules, so a mismatched pair reports the mismatch
        // even when both values would also break the rules.
        if (pwd != repeat) {
            LogUtil.logger.logInfo("LoginTag", "password and repeat is not same")
            ToastUtil.showPlainToast("输入的二次密码不一致")
            return
        }
        if (!ValidatorUtil.isValidPassword(pwd)) {
            LogUtil.logger.logInfo("LoginTag", "password not contain number or char or size error")
            ToastUtil.showPlainToast("请输入密码，6-20位数字加字母组合")
            return
        }

        // Only the md5 hash of the password is passed on; a null hash ends the submit without any
        // message.
        val hashed = HashUtil.md5(pwd) ?: return
        LogUtil.logger.logInfo("LoginTag", "start reset password. phone = $phone")
        getViewModel(RegisterViewModel::class.java).registerUser(phone, code, hashed)
    }

    /**
     * 处理重置密码结果。
     */
    private fun handleRegisterResult(catModel: CatModel) {
        // 0 开始，1 成功，2 失败，4 结束
        when (catModel.what) {
            // Loading is shown on code 0 and dismissed only when code 4 arrives; code 2 just logs.
            0 -> showLoading()
            // A null obj is forwarded and ignored by handleRegisterResponse, while an obj of
            // another type would throw on the cast.
            1 -> handleRegisterResponse(catModel.obj as StringModel?)
            2 -> LogUtil.logger.logError("LoginTag", "reset password failed .", catModel.ex)
            4 -> dismissLoading()
        }
    }

    /**
     * 解析重置密码响应。
     */
    fun handleRegisterResponse(model: StringModel?) {
        if (model == null) return
        // On success the screen closes, and otherwise the server's errorDesc is shown as a toast.
        if (model.success) {
            LogUtil.logger.logInfo("LoginTag", "reset password success and back")
            finish()
        } else {
            LogUtil.logger.logInfo("LoginTag", "reset password failed and ${model.errorDesc}")
            ToastUtil.showPlainToast(model.errorDesc)
        }
    }

    /**
     * 处理验证码发送结果。
     */
    private fun handleVerifyCodeResult(catModel: CatModel) {
        // 1 成功，2 失败，3 倒计时
        when (catModel.what) {
            // Code 1 logs the returned code and shows it in a debug toast.
            1 -> {
                val model = catModel.obj as StringModel?
                val code = model?.result
                LogUtil.logger.logInfo("LoginTag", "get verify code success . code = $code")
                ToastUtil.showDebugToast("code is $code")
            }
            2 ->
                LogUtil.logger.logError("LoginTag", "get verify code failed .", catModel.ex)
            // Code 3 carries the remaining countdown in progress.timestamp; a null progress or
            // timestamp is dropped by updateCountdown.
            3 ->
                updateCountdown(catModel.progress?.timestamp)
        }
    }

    /**
     * 更新验证码倒计时文本。
     */
    fun updateCountdown(remain: Long?) {
        val value = remain ?: return
        // At zero or below, the label and primary colour are restored; at 45 it reads "重新发送（45）"
        // in grey. The button's enabled state is not changed here.
        if (value <= 0) {
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.setTextColor(resolveColor(R.color.primary))
        } else {
            binding.tvGetCode.text = "重新发送（$value）"
            binding.tvGetCode.setTextColor(resolveColor(R.color.font_grey))
        }
    }

    /**
     * 切换密码可见性。
     */
    fun togglePasswordVisibility() {
        passwordHidden = !passwordHidden
        if (passwordHidden) {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.ivEye1.setImageResource(R.mipmap.eye_close)
        } else {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.ivEye1.setImageResource(R.mipmap.eye_open)
        }
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        binding.etPassword.setSelection(binding.etPassword.text.toString().length)
    }

    /**
     * 切换确认密码可见性。
     */
    fun toggleRepeatVisibility() {
        repeatHidden = !repeatHidden
        if (repeatHidden) {
            binding.etRepeat.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.ivEye2.setImageResource(R.mipmap.eye_close)
        } else {
            binding.etRepeat.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.ivEye2.setImageResource(R.mipmap.eye_open)
        }
        // Same cursor reset for the confirm field.
        binding.etRepeat.setSelection(binding.etRepeat.text.toString().length)
    }
}
