/*
 * Changes the account's phone number in two stages tracked by verifyingOldPhone. First the user
 * confirms the current number, taken from LoginUser.loginPhone and shown masked, with a
 * verification code. Then they type a new number and its code. VerifyCodeViewModel sends codes and
 * reports countdown ticks; PhoneViewModel runs loginWithCode in stage one and changePhone in stage
 * two, emitting what codes 0, 1, 2 and 4. A successful first result flips the stage, rebuilds the
 * header and resets the countdown; a successful second result clears the login info and opens the
 * login screen.
 */
package com.bravedor.catcorpus.mine

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityModifyPhoneBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.StringModel
import app.login.LoginUser
import app.login.Router
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import app.login.VerifyCodeViewModel
import mine.PhoneViewModel

class ModifyPhoneActivity : BaseActivity<ActivityModifyPhoneBinding>() {

    // 控制当前是"验证原手机号"还是"绑定新手机号"阶段
    private var verifyingOldPhone = true

    override fun loadData() {
        // 监听验证码发送结果
        getViewModel(VerifyCodeViewModel::class.java).observe(this) { h ->
            when (h.what) {
                // what == 1 is the send result; on success the returned code is logged and passed
                // to showDebugToast, otherwise errorDesc is toasted.
                1 -> {
                    val rsp = h.obj as StringModel?
                    if (rsp?.success == true) {
                        val result = rsp.result
                        LogUtil.logDebug("LoginTag", "get verify code success . code = $result")
                        ToastUtil.showDebugToast("code is $result")
                    } else {
                        ToastUtil.showPlainToast(rsp?.errorDesc)
                    }
                }
                2 -> LogUtil.logError(TAG, "get verify code failed", h.ex)
                // what == 3 carries countdown progress; a null progress or timestamp reaches
                // updateCountdown as null and changes nothing.
                3 -> {
                    val result = h.progress
                    updateCountdown(result?.timestamp)
                }
            }
        }

        // 监听更换手机号结果
        getViewModel(PhoneViewModel::class.java).liveData.observe(this) { state ->
            when (state.what) {
                // showLoading and dismissLoading are tied only to codes 0 and 4, separately from
                // the result and error codes 1 and 2.
                0 -> showLoading()
                1 -> handleRequestResult(state.obj as BaseModel?)
                2 -> onRequestFailed(state.ex)
                4 -> dismissLoading()
            }
        }
    }

    override fun initTitle() {
        binding.titleView.setTitle("修改手机号").setOnStartClickListener { finish() }

        // 获取验证码
        binding.tvGetCode.setOnClickListener { sendVerifyCode() }
        // 确定按钮
        binding.tvConfirm.setOnClickListener { submitVerifyCode() }

        // 监听输入变化，动态更新按钮状态
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { updateButtonStates() }
            override fun afterTextChanged(s: Editable?) {}
        }
        binding.etPhone.addTextChangedListener(textWatcher)
        binding.etCode.addTextChangedListener(textWatcher)

        // Called once here so the first stage's header, masked number and cleared code field are
        // in place before any input.
        refreshHeader()
    }

    // 根据当前阶段和输入内容更新按钮启用状态
    private fun updateButtonStates() {
        // code 框有内容 → 确定变深
        val hasCode = binding.etCode.text.toString().isNotEmpty()
        
        // In stage one the number comes from LoginUser and etPhone is hidden, so only the code
        // field decides the confirm button.
        if (verifyingOldPhone) {
            // 原手机号页面：手机号是固定的，获取验证码始终可用
            binding.tvGetCode.alpha = 1.0f
            binding.tvGetCode.isEnabled = true
            if (hasCode) {
                binding.tvConfirm.alpha = 1.0f
                binding.tvConfirm.isEnabled = true
            } else {
                binding.tvConfirm.alpha = 0.3f
                binding.tvConfirm.isEnabled = false
            }
        } else {
            // 绑定新手机号页面
            // etPhone 无内容 → 获取验证码变浅且不可点
            val hasPhone = binding.etPhone.text.toString().isNotEmpty()
            if (hasPhone) {
                binding.tvGetCode.alpha = 1.0f
                binding.tvGetCode.isEnabled = true

                if (hasCode) {
                    binding.tvConfirm.alpha = 1.0f
                    binding.tvConfirm.isEnabled = true
                } else {
                    binding.tvConfirm.alpha = 0.3f
                    binding.tvConfirm.isEnabled = false
                }
            } else {
                // With no new phone typed, only the code button is dimmed; tvConfirm keeps
                // whatever state the previous update gave it.
                binding.tvGetCode.alpha = 0.3f
                binding.tvGetCode.isEnabled = false
            }
        }
    }

    // 获取脱敏后的原手机号
    private fun getMaskedPhone(): String {
        // Replaces indexes 3 through 6 with four asterisks, e.g. 12345678901 becomes 123****8901.
        val phone = LoginUser.loginPhone
        return phone.replaceRange(3, 7, "****").toString()
    }

    // 发送验证码
    private fun sendVerifyCode() {
        // Chooses the number by stage, so stage one validates the stored login number and ignores
        // the hidden etPhone.
        val phone = if (verifyingOldPhone) LoginUser.loginPhone else binding.etPhone.trimText()
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logDebug(TAG, "$phone is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }

        LogUtil.logDebug(TAG, "$phone is start get verify code")
        getViewModel(VerifyCodeViewModel::class.java).sendVerifyCode(phone)
    }

    // 倒计时更新
    private fun updateCountdown(time: Long?) {
        // A null time changes nothing; zero or below restores the default label in the main color,
        // and a positive value such as 42 shows 重新发送（42） in the minor color.
        time?.let {
            if (it <= 0) {
                binding.tvGetCode.text = "获取验证码"
                binding.tvGetCode.setTextColor(resolveColor(R.color.color_main))
            } else {
                binding.tvGetCode.text = "重新发送（$it）"
                binding.tvGetCode.setTextColor(resolveColor(R.color.color_minor))
            }
        }
    }

    // 提交验证码
    private fun submitVerifyCode() {
        // Picks the phone the same way as sendVerifyCode, then requires a valid number and a
        // non-empty code before calling PhoneViewModel.
        val phone = if (verifyingOldPhone) LoginUser.loginPhone else binding.etPhone.trimText()
        val code = binding.etCode.trimText()

        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logDebug(TAG, "$phone is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }

        if (code.isEmpty()) {
            LogUtil.logDebug(TAG, "verify code is empty")
            return
        }

        if (verifyingOldPhone) {
            // 阶段一：验证原手机号
            getViewModel(PhoneViewModel::class.java).loginWithCode(phone, code)
        } else {
            // 阶段二：绑定新手机号
            getViewModel(PhoneViewModel::class.java).changePhone(phone, code)
        }
    }

    private fun onRequestFailed(e: Exception?) {
        LogUtil.logError(TAG, "request failed", e)
    }

    /**
     * The same success result means different things per stage, so the flag is read here before it
     * is changed.
     */
    private fun handleRequestResult(model: BaseModel?) {
        if (model != null && model.success) {
            if (verifyingOldPhone) {
                // 阶段一校验成功
                verifyingOldPhone = false
                refreshHeader()
                // 重置验证码状态以用来绑定新手机号
                getViewModel(VerifyCodeViewModel::class.java).cancelTimer()
                updateCountdown(0)
                LogUtil.logDebug(TAG, "validate original phone success")
            } else {
                // 阶段二绑定成功
                LogUtil.logDebug(TAG, "bind new phone success")
                // After the new number is bound, the stored login info is cleared, the login
                // screen is opened, and this screen closes.
                LoginUser.clearInfo(asBase())
                Router.startLogin(asBase())
                finish()
            }
        } else {
            LogUtil.logDebug(TAG, "request error , ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    // 刷新头部信息
    private fun refreshHeader() {
        // Both branches clear etCode, so a code entered for one stage is not carried into the
        // other.
        if (verifyingOldPhone) {
            binding.title.text = "验证手机号"
            binding.subTitle.text = "为了您的账户安全，请验证您的手机号"
            binding.etPhone.visibility = View.INVISIBLE // 用原手机号则设为不可编辑显示脱敏的文本
            binding.tvPhone.visibility = View.VISIBLE
            // 显示脱敏手机号
            val masked = getMaskedPhone()
            binding.tvPhone.text = masked
            // 重置验证码
            binding.etCode.setText("")
        } else {
            binding.title.text = "绑定手机号"
            binding.subTitle.text = "为了您的账户安全，请绑定您的手机号"
            binding.etPhone.visibility = View.VISIBLE
            binding.tvPhone.visibility = View.GONE
            binding.etCode.setText("")
        }
    }

    companion object {
        private const val TAG = "ModifyPhone"
    }
}
