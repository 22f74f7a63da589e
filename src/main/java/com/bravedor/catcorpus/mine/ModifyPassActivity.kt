/*
 * Lets the signed-in user change their password. All three input fields share one watcher, so the
 * confirm button is enabled only when every field is non-empty. Pressing it runs local checks,
 * then hands hashed old and new values to ChangePasswordViewModel. That view model's liveData
 * reports back through loadData: what == 1 carries a BaseModel, where success closes the screen
 * and failure shows its errorDesc, and what == 2 carries an exception that is only logged. Two
 * flags record whether the new and repeat fields mask their text, and the eye icons flip them.
 */
package com.bravedor.catcorpus.mine

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityModifyPasswordBinding
import com.bravedor.catcorpus.model.BaseModel
import app.ui.trimText
import app.util.HashUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import mine.ChangePasswordViewModel

class ModifyPassActivity : BaseActivity<ActivityModifyPasswordBinding>() {

    /**
     * True while etNew shows masked characters; each toggle flips it before applying, so the first
     * tap reveals the text.
     */
    private var newPasswordHidden = true
    private var repeatPasswordHidden = true

    override fun loadData() {
        // Only what values 1 and 2 are handled; any other value from the view model is ignored
        // here.
        getViewModel(ChangePasswordViewModel::class.java).liveData.observe(this) { h ->
            when (h.what) {
                1 -> handleModifyResponse(h.obj as BaseModel?)
                2 -> onModifyFailed(h.ex)
            }
        }
    }

    override fun initTitle() {
        binding.titleView.setTitle("修改密码").setOnStartClickListener { finish() }

        binding.tvConfirm.setOnClickListener { submitNewPassword() }
        binding.ivEye1.setOnClickListener { toggleNewPasswordVisibility() }
        binding.ivEye2.setOnClickListener { toggleRepeatPasswordVisibility() }

        // One watcher instance serves all three fields because the button state depends on them
        // together, not on which field changed.
        val confirmListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        }

        binding.etNew.addTextChangedListener(confirmListener)
        binding.etOld.addTextChangedListener(confirmListener)
        binding.etRepeat.addTextChangedListener(confirmListener)
    }

    /**
     * Works on trimmed text, so a field holding only spaces counts as empty; for example
     * old="abc", new="", repeat="x" leaves alpha 0.3 and the button disabled.
     */
    private fun updateConfirmButton() {
        val old    = binding.etOld.trimText()
        val new    = binding.etNew.trimText()
        val repeat = binding.etRepeat.trimText()

        if (old.isNotEmpty() && new.isNotEmpty() && repeat.isNotEmpty()) {
            binding.tvConfirm.alpha = 1.0f
            binding.tvConfirm.isEnabled = true
        } else {
            binding.tvConfirm.alpha = 0.3f
            binding.tvConfirm.isEnabled = false
        }
    }

    /**
     * Checks run in order and the first failure returns: the three emptiness checks only log, then
     * a mismatch between new and repeat shows a toast, then the format check does; only when all
     * pass are the values hashed and sent.
     */
    private fun submitNewPassword() {
        val old    = binding.etOld.trimText()
        val new    = binding.etNew.trimText()
        val repeat = binding.etRepeat.trimText()

        if (TextUtils.isEmpty(old)) {
            LogUtil.logDebug(TAG, "old password is empty")
            return
        }

        if (TextUtils.isEmpty(new)) {
            LogUtil.logDebug(TAG, "new password is empty")
            return
        }

        if (TextUtils.isEmpty(repeat)) {
            LogUtil.logDebug(TAG, "repeat password is empty")
            return
        }

        // Compared before the format check, so a mismatched pair is reported as a mismatch even
        // when neither value would pass ValidatorUtil.
        if (new != repeat) {
            LogUtil.logDebug(TAG, "repeat password is not same with new password")
            ToastUtil.showPlainToast("输入的二次密码不一致")
            return
        }


        // Only the new password is format-checked; the old one goes on as typed, after trimming.
        if (!ValidatorUtil.isValidPassword(new)) {
            LogUtil.logDebug(TAG, "new password is not in regular")
            ToastUtil.showPlainToast("请输入密码，6-20位数字加字母组合")
            return
        }

        // A null hash result falls back to an empty string, so changePassword always receives
        // non-null arguments.
        val formattedOldPassword = HashUtil.md5(old) ?: ""
        val formattedNewPassword = HashUtil.md5(new) ?: ""

        getViewModel(ChangePasswordViewModel::class.java).changePassword(formattedOldPassword, formattedNewPassword)

    }

    /**
     * Only logs; the user gets no on-screen message when the request reports an exception.
     */
    private fun onModifyFailed(e: Exception?) {
        LogUtil.logError(TAG, "modify failed", e)
    }

    /**
     * A null model takes the failure branch, and the toast then receives a null errorDesc.
     */
    private fun handleModifyResponse(model: BaseModel?) {
        if (model != null && model.success) {
            LogUtil.logDebug(TAG, "success and finish current now")
            finish()
        } else {
            LogUtil.logDebug(TAG, "modify password is not success . ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    /**
     * The final setSelection puts the cursor after the last character once the display mode has
     * changed.
     */
    private fun toggleNewPasswordVisibility() {
        newPasswordHidden = !newPasswordHidden
        if (newPasswordHidden) {
            binding.etNew.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.ivEye1.setImageResource(R.mipmap.eye_close)
        } else {
            binding.etNew.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.ivEye1.setImageResource(R.mipmap.eye_open)
        }
        binding.etNew.setSelection(binding.etNew.text.toString().length)
    }

    /**
     * Same steps as toggleNewPasswordVisibility, applied to etRepeat and ivEye2 with its own flag.
     */
    private fun toggleRepeatPasswordVisibility() {
        repeatPasswordHidden = !repeatPasswordHidden
        if (repeatPasswordHidden) {
            binding.etRepeat.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.ivEye2.setImageResource(R.mipmap.eye_close)
        } else {
            binding.etRepeat.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.ivEye2.setImageResource(R.mipmap.eye_open)
        }
        binding.etRepeat.setSelection(binding.etRepeat.text.toString().length)
    }

    companion object {
        private const val TAG = "ModifyPassword"

    }
}
