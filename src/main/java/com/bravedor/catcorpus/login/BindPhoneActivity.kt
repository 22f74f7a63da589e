/*
 * Lets the user bind a phone number by entering it, requesting a verification code, entering that
 * code and submitting both. On success it routes to the set-password screen. initTitle wires the
 * click handlers and text watchers and subscribes to VerifyCodeViewModel and PhoneViewModel. Each
 * observer branches on the result's what code. Button states are recomputed after every edit, and
 * countdown ticks from the code request rewrite the get-code label.
 */
package com.bravedor.catcorpus.login

import android.text.Editable
import android.text.TextWatcher
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityBindPhoneBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.StringModel
import mine.PhoneViewModel
import app.login.Router
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import app.login.VerifyCodeViewModel

//绑定手机号
class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding>() {


    override fun initTitle() {
        binding.titleView.setTitle("绑定手机号").setOnStartClickListener {
            finish()
        }

        binding.title.text = "绑定手机号"
        binding.subTitle.text = "为了您的账户安全，请绑定您的手机号"
        binding.tvGetCode.setOnClickListener { requestVerifyCode() }
        binding.tvConfirm.setOnClickListener { bindPhone() }
        // Both watchers call updateButtonStates, so the enabled state follows every edit in either
        // field.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonStates()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonStates()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        //监听 获取 验证码 结果
        getViewModel(VerifyCodeViewModel::class.java).observe(this) { result ->
            when (result.what) {
                // The obj is cast to a nullable StringModel. On success, the returned result is
                // shown in a debug toast. Otherwise errorDesc is toasted, which may be null if the
                // model itself is null.
                1 -> {
                    val model = result.obj as StringModel?
                    if (model != null && model.success) {
                        LogUtil.logger.logDebug("LoginTag", "get verify code success . code = ***")
                        ToastUtil.showDebugToast("code is ${model.result}")
                    } else {
                        ToastUtil.showPlainToast(model?.errorDesc)
                    }
                }
                2 -> {
                    LogUtil.logger.logError("BindPhone", "get verify code failed", result.ex)
                }
                // The timestamp may be null because progress is read with a safe call;
                // updateCountdown ignores null.
                3 -> {
                    updateCountdown(result.progress?.timestamp)
                }
            }
        }

        // Codes 0 and 4 show and dismiss the loading indicator around the request. Code 1 passes
        // the model to handleValidateResult and code 2 passes the exception to onBindError. Any
        // other code is ignored.
        getViewModel(PhoneViewModel::class.java).observe(this) { result ->
            when (result.what) {
                0 -> {
                    showLoading()
                }
                2 -> {
                    onBindError(result.ex)
                }
                1 -> {
                    handleValidateResult(result.obj as BaseModel?)
                }
                4 -> {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Get-code is enabled exactly when the phone field is non-empty. Confirm is only updated while
     * the phone is non-empty. For example, with phone "138" and an empty code, confirm is disabled
     * at alpha 0.3. Clearing the phone afterwards leaves confirm in whatever state it had.
     */
    private fun updateButtonStates() {
        val verifyCode = binding.etCode.text.toString()
        if (binding.etPhone.text.toString().isEmpty()) {
            binding.tvGetCode.alpha = 0.3f
            binding.tvGetCode.isEnabled = false
        } else {
            binding.tvGetCode.alpha = 1.0f
            binding.tvGetCode.isEnabled = true
            if (verifyCode.isEmpty()) {
                binding.tvConfirm.alpha = 0.3f
                binding.tvConfirm.isEnabled = false
            } else {
                binding.tvConfirm.alpha = 1.0f
                binding.tvConfirm.isEnabled = true
            }
        }
    }


    private fun requestVerifyCode() {

        val phoneNum = binding.etPhone.trimText()
        // This is only a format check. The request result reaches the VerifyCodeViewModel observer
        // as code 1 or 2.
        if (!ValidatorUtil.isPhoneNumber(phoneNum)) {
            LogUtil.logger.logDebug("LoginTag", "$phoneNum is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        LogUtil.logger.logDebug("LoginTag", "$phoneNum is start get verify code")
        getViewModel(VerifyCodeViewModel::class.java).sendVerifyCode(phoneNum)
    }


    /**
     * A time of zero or less restores the default label and primary color. A time of 42 shows
     * "重新发送（42）" in the disabled color. Only text and color change here, not isEnabled.
     */
    private fun updateCountdown(time: Long?) {
        if (null != time) {
            if (time <= 0) {
                binding.tvGetCode.text = "获取验证码"
                binding.tvGetCode.setTextColor(resolveColor(R.color.text_primary))
            } else {
                binding.tvGetCode.text = "重新发送（${time}）"
                binding.tvGetCode.setTextColor(resolveColor(R.color.text_disenabled))
            }
        }
    }

    override fun loadData() {

    }

    private fun bindPhone() {
        // The predicate strips leading and trailing characters below the space character, meaning
        // control characters. Ordinary spaces are kept.
        val phoneNum = binding.etPhone.text.toString().trim { it < ' ' }
        val verifyCode = binding.etCode.text.toString().trim { it < ' ' }
        if (!ValidatorUtil.isPhoneNumber(phoneNum)) {
            LogUtil.logger.logDebug("LoginTag", "phone number is empty or not in regular")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }

        // An empty code returns without any toast, and only a debug log is written.
        if (verifyCode.isEmpty()) {
            LogUtil.logger.logDebug("LoginTag", "verify code is empty")
            return
        }

        // The "unionid" extra must be present. If it is null or empty, the screen closes instead
        // of submitting.
        val openId = intent.getStringExtra("unionid")
        if (openId.isNullOrEmpty()) {
            LogUtil.logger.logDebug("LoginTag", "openId is empty. finish this page now.")
            finish()
            return
        }
        LogUtil.logger.logDebug("LoginTag", "start wechat login bind phone = $phoneNum  and code = *** and unionid = $openId")
        //校验手机号（绑定随设置密码一起提交）
        getViewModel(PhoneViewModel::class.java).loginWithCode(phoneNum, verifyCode)
    }

    private fun onBindError(e: Exception?) {
        LogUtil.logger.logError("LoginTag", "wechat login validate phone failed", e)
        ToastUtil.showPlainToast("绑定失败")
    }

    /**
     * A null or unsuccessful model keeps the user on this screen with errorDesc toasted. On
     * success, the phone field is re-read with the same trimming as bindPhone and passed to
     * Router.startSetPassword along with the extra.
     */
    private fun handleValidateResult(model: BaseModel?) {
        if (model == null || !model.success) {
            LogUtil.logger.logDebug("LoginTag", "wechat login validate phone not success , ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }

        val phoneNumber = binding.etPhone.text.toString().trim { it < ' ' }
        val openId = intent.getStringExtra("unionid")

        Router.startSetPassword(asBase(), phoneNumber, openId)
    }
}
