/*
 * Drives the phone-and-verification-code login screen. Text watchers enable its buttons, and click
 * handlers validate input and call VerifyCodeViewModel or LoginViewModel. Observers on both view
 * models then update the countdown label, the loading state and navigation. Both the code request
 * and the login need a valid phone number, and the login and WeChat buttons also need the
 * agreement toggle to be on. After a successful login, LoginUser.handleLoginResult decides whether
 * to open the main screen and close the host activity, or to send an unregistered phone to
 * password setup.
 */
package app.login

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import app.support.ActionSpan
import app.ui.BaseFragment
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentLoginVerifycodeBinding
import com.bravedor.catcorpus.login.LoginActivity
import com.bravedor.catcorpus.model.StringModel
import com.bravedor.catcorpus.model.UserModel

class VerifyCodeLoginFragment : BaseFragment<FragmentLoginVerifycodeBinding>() {

    /**
     * Terms agreement state starts false for each new fragment instance and changes only through
     * toggleAgree.
     */
    private var agreed: Boolean = false

    override fun initView() {
        // 初始化使用条款显示
        val spannableString = SpannableString("未注册用户手机号验证成功后自动注册并登录注册即代表我已阅读并同意《服务条款》")
        // 《服务条款》部分可点击
        spannableString.setSpan(ActionSpan(resolveColor(R.color.colorBlue)) {
             // Runs when the bracketed terms title is tapped; the span offsets 32 to 38 (end
             // exclusive) cover exactly the last six characters of the 38-character text, so they
             // must move with any change to that text.
             val url = "https://passport.app.example/cas/static/serveClauseApp.html"
            Router.startWeb(requireContext(), "服务条款", url)
        }, 32, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvServices.text = spannableString

        // 设置使用条款的超链接
        binding.tvServices.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tap highlight that LinkMovementMethod draws over the
        // clicked span.
        binding.tvServices.highlightColor = resolveColor(R.color.transparent)

        // 初始化发验证码点击监听
        getViewModel(VerifyCodeViewModel::class.java).observe(this) {
            // Events from VerifyCodeViewModel: 1 is a response, 2 is a failure that is only
            // logged, and 3 is a countdown tick.
            when (it.what) {
                1 -> {
                    val model = it.obj as StringModel?
                    if (model != null && model.success) {
                        LogUtil.logger.logDebug("LoginTag", "get verify code success")
                        // The received code appears only through the debug toast; a failed
                        // response shows the model's errorDesc, which is null when no model was
                        // parsed.
                        ToastUtil.showDebugToast("code is ${model.result}")
                    } else {
                        ToastUtil.showPlainToast(model?.errorDesc)
                    }
                }
                2 -> {
                    LogUtil.logger.logError("LoginTag", "get verify code failed", it.ex)
                }
                // VerifyCodeViewModel puts its remaining seconds into each progress update, and 0
                // when the countdown stops.
                3 -> {
                    // 更新倒计时显示
                    showCountdown(it.progress?.timestamp)
                }
            }
        }

        // 初始化登录监听
        getViewModel(LoginViewModel::class.java).observe(this) {
            // A login failure (2) is only logged; in this observer the loading indicator is
            // dismissed only on event 4.
            when (it.what) {
                0 -> {
                    loginActivity.showLoading()
                }
                1 -> {
                    LogUtil.logger.logDebug("LoginTag", "login success")
                    // obj may be null; onLoginSuccess passes it unchanged to
                    // LoginUser.handleLoginResult.
                    onLoginSuccess(it.obj as UserModel?)
                }
                2 -> {
                    LogUtil.logger.logError("LoginTag", "login failed", it.ex)
                }
                4 -> {
                    loginActivity.dismissLoading()
                }
            }
        }
    }

    /**
     * Only wires listeners; button enabled states are first recomputed on the first edit to either
     * field.
     */
    override fun initData() {
        // 获取验证码
        binding.tvGetCode.setOnClickListener { requestVerifyCode() }

        // 忘记密码
        binding.tvForget.setOnClickListener { openForgetPass() }

        // 登录
        binding.tvLogin.setOnClickListener { loginWithCode() }

        // 转密码登录
        binding.ivToPassword.setOnClickListener { openPasswordLogin() }

        // 微信登录
        binding.ivToWechat.setOnClickListener { openWechatLogin() }

        // 同不同意
        binding.ivAgree.setOnClickListener { toggleAgree() }

        // Both watchers recompute button states on every edit of the phone or code field.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonStates()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonStates()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.ivAgree.setImageResource(if (agreed) R.mipmap.ic_agree else R.mipmap.ic_unagree)
    }

    /**
     * Keeps the icon in step with the flag that loginWithCode and openWechatLogin check.
     */
    private fun toggleAgree() {
        agreed = !agreed
        binding.ivAgree.setImageResource(if (agreed) R.mipmap.ic_agree else R.mipmap.ic_unagree)
    }

    /**
     * Checks only for emptiness, not format: for example, phone "138" with an empty code enables
     * the code button and disables login. With an empty phone, the code button is disabled but the
     * login button keeps whatever state it had.
     */
    private fun updateButtonStates() {
        val phoneNumber = binding.etPhone.text.toString()
        val verifyCode = binding.etCode.text.toString()

        // 控制获取验证码按钮的状态
        if (phoneNumber.isNotEmpty()) {
            binding.tvGetCode.alpha = 1.0f
            binding.tvGetCode.isEnabled = true
            // 检查验证码是否有输入，以便启用登录按钮
            if (verifyCode.isNotEmpty()) {
                binding.tvLogin.alpha = 1.0f
                binding.tvLogin.isEnabled = true
            } else {
                binding.tvLogin.alpha = 0.3f
                binding.tvLogin.isEnabled = false
            }
        } else {
            binding.tvGetCode.alpha = 0.3f
            binding.tvGetCode.isEnabled = false
        }
    }
    /**
     * 跳转忘记密码
     */
    private fun openForgetPass() {
        Router.startForgetPass(requireActivity())
    }

    /**
     * 请求验证码
     */
    private fun requestVerifyCode() {
        // Trims leading and trailing characters at or below space, which covers whitespace and
        // control characters, before validating.
        val phone = binding.etPhone.text.toString().trim { it <= ' ' }
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logger.logDebug("LoginTag", "$phone is not a phone number")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        LogUtil.logger.logDebug("LoginTag", "$phone is start get verify code")
        val viewModel = getViewModel(VerifyCodeViewModel::class.java)
        // This may do nothing while a countdown runs, because VerifyCodeViewModel ignores requests
        // until its counter is back at 60.
        viewModel.sendVerifyCode(phone)
    }

    /**
     * Null values are ignored; 0 or less restores the blue original label, and a value such as 42
     * shows the resend label with (42) in gray.
     */
    private fun showCountdown(countdown: Long?) {
        countdown?.let { seconds ->
            if (seconds <= 0L) {
                binding.tvGetCode.text = "获取验证码"
                binding.tvGetCode.setTextColor(resolveColor(R.color.colorBlue))
            } else {
                binding.tvGetCode.text = "重新发送（$seconds）"
                binding.tvGetCode.setTextColor(resolveColor(R.color.textGray))
            }
        }
    }

    /**
     * 验证码登录
     */
    private fun loginWithCode() {
        // Agreement is checked first, so a user who has not agreed sees that toast even when the
        // phone is invalid.
        if (!agreed) {
            ToastUtil.showPlainToast("请先阅读并同意《服务条款》")
            return
        }
        val phone = binding.etPhone.text.toString().trim { it <= ' ' }
        val verifyCode = binding.etCode.text.toString().trim { it <= ' ' }
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            LogUtil.logger.logDebug("LoginTag", "phone number is empty or not in regular")
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        // An empty code returns without a toast; updateButtonStates normally keeps the login
        // button disabled in this case.
        if (verifyCode.isEmpty()) {
            LogUtil.logger.logDebug("LoginTag", "verify code is empty")
            return
        }
        LogUtil.logger.logDebug("LoginTag", "start login by code.. phone = $phone")
        val viewModel = getViewModel(LoginViewModel::class.java)
        viewModel.loginByVerifyCode(phone, verifyCode)
    }

    private fun onLoginSuccess(model: UserModel?) {

        // The phone field is re-read when registration is needed, so any edit made after
        // submitting is what reaches password setup.
        if (LoginUser.handleLoginResult(requireContext(), model, onNeedRegister = {
            // 未注册的手机号：跳转设置密码完成注册（没有 unionid）
            val phone = binding.etPhone.text.toString().trim { it <= ' ' }
            Router.startSetPassword(requireContext(), phone)
        })) {
            // Runs only when handleLoginResult returns true, opening the main screen and closing
            // the login activity.
            Router.startMain(requireContext())
            requireActivity().finish()
        }
    }

    private fun openPasswordLogin() {
        // The password-login button opens the activity's password-login fragment.
        loginActivity.showPasswordLoginFragment()
    }

    private fun openWechatLogin() {
        if (!agreed) {
            ToastUtil.showPlainToast("请先阅读并同意《服务条款》")
            return
        }
        // The WeChat flow is delegated to the host activity after the same agreement check that
        // the code login uses.
        loginActivity.startWechatLogin()
    }

    /**
     * The cast throws ClassCastException under any other host activity, and requireActivity throws
     * IllegalStateException when the fragment is detached.
     */
    private val loginActivity: LoginActivity
    get() = requireActivity() as LoginActivity
}
