/*
 * Lets the user change their nickname: the field starts with the stored name, confirm is enabled
 * only while the field has text, and submitting checks the trimmed input before asking
 * NicknameViewModel to update it. Results come back through the view model's LiveData, whose what
 * codes drive the loading dialog, the success path and error logging. submittedName carries the
 * sent name from submitNickname to onModifyResult. On success, onModifyResult posts that name on
 * the bus_modify_nickname channel, stores it in LoginUser and closes the screen. The field text is
 * saved and restored under the key name.
 */
package com.bravedor.catcorpus.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.login.LoginUser
import app.ui.LiveDataBus
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import app.util.ValidatorUtil
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityModifyNicknameBinding
import com.bravedor.catcorpus.model.BaseModel
import mine.NicknameViewModel

/**
 * 修改昵称
 *
 */
class NicknameActivity : BaseActivity<ActivityModifyNicknameBinding>() {

    // The name last sent to the server.
    private var submittedName = ""

    /**
     * Events whose what is not 0, 1, 2 or 4 fall through the when and do nothing.
     */
    override fun loadData() {
        getViewModel(NicknameViewModel::class.java)
            .liveData
            .observe(this) {
                // 0: 开始, 1: 成功, 2: 失败, 4: 结束
                when (it.what) {
                    0 ->
                        showLoading()
                    1 ->
                        onModifyResult(it.obj as BaseModel?)
                    2 ->
                        onModifyError(it.ex)
                    4 ->
                        dismissLoading()
                }
            }
    }

    override fun initTitle() {
        binding.titleView
            .setTitle("修改昵称")
            .setOnStartClickListener { finish() }

        binding.etName.setText(LoginUser.nickName)

        binding.tvConfirm.setOnClickListener {
            submitNickname()
        }

        // The watcher is attached after the setText above, so filling in the stored name does not
        // pass through it; only later changes to the text toggle the button.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only empty text disables confirm; a field of spaces still enables it, and the
                // check in submitNickname handles that case.
                if (s?.toString().isNullOrEmpty()) {
                    binding.tvConfirm.alpha = 0.3f
                    binding.tvConfirm.isEnabled = false
                } else {
                    binding.tvConfirm.alpha = 1f
                    binding.tvConfirm.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun submitNickname() {
        val name = binding.etName.trimText()
        // The check runs on the trimmed text. On failure no request is sent and submittedName
        // keeps its earlier value.
        if (!ValidatorUtil.isValidNickname(name)) {
            LogUtil.logger.logDebug("Nickname", "name is not match")
            ToastUtil.showPlainToast("昵称为2-16位字符")
            return
        }
        LogUtil.logger.logDebug("Nickname", "start modify nickname.. new name is $name")
        // This is set before the request starts so that onModifyResult can publish exactly this
        // value.
        submittedName = name
        getViewModel(NicknameViewModel::class.java)
            .updateNickname(name)
    }

    fun onModifyError(e: Exception?) {
        LogUtil.logger.logException("Nickname", e)
    }

    fun onModifyResult(model: BaseModel?) {
        if (model != null && model.success) {
            // The submitted name is published, not the field, which may have been edited while the
            // request ran.
            val newName = submittedName
            LiveDataBus.getBus("bus_modify_nickname").postMessage(newName)
            LoginUser.updateNickName(newName)
            finish()
        } else {
            LogUtil.logger.logDebug("Nickname", "modify failed. " + model?.errorDesc)
            // The server's errorDesc is shown and the screen stays open, so the user can edit and
            // resubmit.
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val name = savedInstanceState.getString("name")
        binding.etName.setText(name)
        // getString gives null when the key is absent, and the cursor then goes to 0; otherwise it
        // goes to the end of the restored text.
        binding.etName.setSelection(name?.length ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", binding.etName.text.toString())
    }
}
