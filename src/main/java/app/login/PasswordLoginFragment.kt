package app.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import app.ui.BaseFragment
import app.util.HashUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentLoginPasswordBinding
import com.bravedor.catcorpus.login.LoginActivity
import com.bravedor.catcorpus.model.UserModel

/**
 * Password login, opened by the code-login fragment's switch button; the password goes out as
 * its MD5 hash, as it is stored by register and change-password.
 */
class PasswordLoginFragment : BaseFragment<FragmentLoginPasswordBinding>() {

    private var passwordHidden = true

    override fun initView() {
        // 0 start, 1 success, 2 failure, 4 finish
        getViewModel(LoginViewModel::class.java).observe(this) {
            // Other codes, such as progress, are ignored.
            when (it.what) {
                0 -> showLoading()
                1 -> onLoginSuccess(it.getObj<UserModel?>())
                // A failure is only logged; nothing is shown to the user here.
                2 -> LogUtil.logError("LoginTag", "login by password failed", it.ex)
                4 -> hideLoading()
            }
        }
    }

    override fun initData() {
        binding.tvLogin.setOnClickListener { loginWithPassword() }
        binding.ivEye.setOnClickListener { togglePasswordVisibility() }
        // 转验证码登录
        binding.ivToCode.setOnClickListener { (requireActivity() as LoginActivity).userLogin() }
    }

    private fun loginWithPassword() {
        // Only characters below a space are trimmed, so leading and trailing spaces stay, unlike
        // the code-login screen.
        val phone = binding.etPhone.text.toString().trim { it < ' ' }
        val password = binding.etPassword.text.toString().trim { it < ' ' }
        if (!ValidatorUtil.isPhoneNumber(phone)) {
            ToastUtil.showPlainToast("请输入正确的手机号")
            return
        }
        if (password.isEmpty()) {
            ToastUtil.showPlainToast("请输入密码")
            return
        }
        // If hashing gives null, the tap does nothing and shows no message.
        val hash = HashUtil.md5(password) ?: return
        getViewModel(LoginViewModel::class.java).loginByPassword(phone, hash)
    }

    private fun onLoginSuccess(model: UserModel?) {
        // No onNeedRegister is passed, so an unregistered phone leaves this screen open with no
        // prompt.
        if (LoginUser.handleLoginResult(requireContext(), model)) {
            Router.startMain(requireContext())
            // The login activity closes so Back does not return to it.
            requireActivity().finish()
        }
    }

    private fun togglePasswordVisibility() {
        passwordHidden = !passwordHidden
        if (passwordHidden) {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.ivEye.setImageResource(R.mipmap.eye_close)
        } else {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.ivEye.setImageResource(R.mipmap.eye_open)
        }
        // Switching the transformation method moves the cursor; this puts it back at the end of
        // the text.
        binding.etPassword.setSelection(binding.etPassword.text.toString().length)
    }
}
