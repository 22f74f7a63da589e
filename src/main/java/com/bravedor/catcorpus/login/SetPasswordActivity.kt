/*
 * Collects a new password twice and, once both entries match and pass validation, hashes it and
 * asks LoginViewModel either to sign up by phone or to bind the phone to the unionid passed in the
 * intent. Both text watchers call updateConfirmState, so the confirm button is live only while
 * both fields hold text. Login progress comes back through the observer set in loadData.
 * handleLoginResult shows and hides loading, and on success hands the UserModel to LoginUser
 * before routing to the main screen. Each eye icon flips its own hidden flag and the field's
 * transformation method.
 */
package com.bravedor.catcorpus.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivitySetPasswordBinding
import com.bravedor.catcorpus.model.UserModel
import com.bravedor.catcorpus.wigiet.TitleView
import app.ui.ActivityStack
import app.ui.CatModel
import app.login.LoginUser
import app.login.Router
import app.util.HashUtil
import app.util.KeyboardUtils
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import app.login.LoginViewModel

class SetPasswordActivity : BaseActivity<ActivitySetPasswordBinding>() {

    /**
     * Start true to match fields that open masked; each eye tap flips the flag before the display
     * is switched, so the first tap reveals the text.
     */
    var passwordHidden = true
    var repeatHidden = true

    override fun initTitle() {
        mBinding.titleView.setTitle("设置密码").setOnStartClickListener { finish() }
        mBinding.confirm.setOnClickListener(this::onConfirmClicked)
        mBinding.ivEye1.setOnClickListener(this::onPasswordEyeClicked)
        mBinding.ivEye2.setOnClickListener(this::onRepeatEyeClicked)

        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmState()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        mBinding.etRepeat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmState()
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    override fun loadData() {
        // Every state the view model posts arrives here, including the result of the request
        // started in submitRegister.
        getViewModel(LoginViewModel::class.java).observe(this) { handleLoginResult(it) }
    }

    private fun handleLoginResult(result: CatModel) {
        // Code 0 shows loading, 1 carries a UserModel in obj, 2 carries the exception in ex, and 4
        // hides loading; any other value is ignored.
        when (result.what) {
            0 -> showLoading()
            1 -> {
                LogUtil.logger.logDebug("LoginTag","login request success")
                onLoginSuccess(result.obj as UserModel)
            }
            2 -> LogUtil.logger.logError("LoginTag",
                "login failed", result.ex
            )
            4 -> dismissLoading()
        }
    }

    private fun onConfirmClicked(view: View) {
        submitRegister()
    }

    private fun onPasswordEyeClicked(view: View) {
        togglePasswordVisibility()
    }

    private fun onRepeatEyeClicked(view: View) {
        toggleRepeatVisibility()
    }
    /**
     * Only checks that each field is non-empty; matching and format rules are left to
     * submitRegister. An empty field disables the button and dims it to 30% opacity.
     */
    private fun updateConfirmState() {
        val password = mBinding.etPassword.text.toString()
        val repeat = mBinding.etRepeat.text.toString()
        if (password.isNotEmpty() && repeat.isNotEmpty()) {
            mBinding.confirm.alpha = 1F
            mBinding.confirm.isEnabled = true
        } else {
            mBinding.confirm.alpha = 0.3F
            mBinding.confirm.isEnabled = false
        }
    }

    private fun submitRegister() {
        KeyboardUtils.hideSoftInput(asBase())
        // The trim predicate strips only leading and trailing characters below a space, such as
        // newlines or tabs, and keeps real spaces. For example, "abc1\n" becomes "abc1", while "
        // abc1" is kept as is.
        val password = mBinding.etPassword.text.toString().trim { it < ' ' }
        val repeat = mBinding.etRepeat.text.toString().trim { it < ' ' }
        // The mismatch check runs before the format check, so two different invalid entries only
        // produce the mismatch toast.
        if (password != repeat) {
            LogUtil.logger.logDebug("LoginTag","password and repeat is not same")
            ToastUtil.showStyledToast("输入的二次密码不一致")
            return
        }
        if (!ValidatorUtil.isValidPassword(password)) {
            LogUtil.logger.logDebug("LoginTag","password not contain number or char or size error")
            ToastUtil.showStyledToast("请输入密码，6-20位数字加字母组合")
            return
        }
        // Without a phone extra nothing can be registered, so the screen closes instead of showing
        // an error.
        val phone = intent.getStringExtra("phone")
        if (phone == null) {
            LogUtil.logger.logDebug("LoginTag","phone must not null..")
            finish()
            return
        }
        val unionid = intent.getStringExtra("unionid")
        // If hashing returns null, the submit ends silently with no toast and no request.
        val encrypted = HashUtil.md5(password) ?: return
        LogUtil.logger.logDebug("LoginTag","start register.. phone = $phone")
        // A null or empty unionid means a plain phone sign-up; otherwise the hashed password and
        // phone are bound to that unionid.
        if (unionid.isNullOrEmpty()) {
            getViewModel(LoginViewModel::class.java).signUpByPassword(phone, encrypted)
        } else {
            getViewModel(LoginViewModel::class.java).bindPhoneAndLogin(phone, encrypted, unionid)
        }
    }

    private fun onLoginSuccess(model: UserModel) {
        // Navigation and closing the activity stack happen only when LoginUser accepts the result;
        // otherwise the user stays on this screen.
        if (LoginUser.handleLoginResult(asBase(), model)) {
            Router.startMain(asBase())
            ActivityStack.finishAll()
        }
    }

    private fun togglePasswordVisibility() {
        passwordHidden = !passwordHidden
        if (passwordHidden) {
            mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            mBinding.ivEye1.setImageResource(R.mipmap.icon_password0)
        } else {
            mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mBinding.ivEye1.setImageResource(R.mipmap.icon_password1)
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mBinding.etPassword.setSelection(mBinding.etPassword.text.toString().length)
    }

    private fun toggleRepeatVisibility() {
        repeatHidden = !repeatHidden
        if (repeatHidden) {
            mBinding.etRepeat.transformationMethod = PasswordTransformationMethod.getInstance()
            mBinding.ivEye2.setImageResource(R.mipmap.icon_password0)
        } else {
            mBinding.etRepeat.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mBinding.ivEye2.setImageResource(R.mipmap.icon_password1)
        }
        mBinding.etRepeat.setSelection(mBinding.etRepeat.text.toString().length)
    }
}
