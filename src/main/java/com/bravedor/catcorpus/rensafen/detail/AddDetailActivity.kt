/*
 * Collects a source sentence and a target sentence and asks SentenceRepository to add them under
 * the tag and id from the launching intent. loadData reads those extras, closes the screen when
 * either is missing, and subscribes to the repository's liveData, whose result.what code drives
 * loading, success and failure handling. Text watchers on both fields keep the confirm button
 * enabled only while both trimmed texts are non-empty. submitAdd checks the same rule again before
 * calling addSentence. A successful model closes the activity, an unsuccessful one shows its
 * errorDesc as a toast, and typed texts are kept across recreation through the saved-instance
 * bundle.
 */
package com.bravedor.catcorpus.rensafen.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.repository.SentenceRepository
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityAddDetailBinding
import com.bravedor.catcorpus.model.SentenceModel

class AddDetailActivity : BaseActivity<ActivityAddDetailBinding>() {

    private var tag: String = ""
    private var id: Int = 0

    override fun loadData() {
        tag = intent.getStringExtra("tag").orEmpty()
        id = intent.getIntExtra("id", 0)
        // An empty tag or an id of 0, which is also the default when the extra is absent, ends the
        // activity before the observer is registered, so nothing can be submitted.
        if (tag.isEmpty() || id == 0) {
            finish()
            return
        }
        getViewModel(SentenceRepository::class.java).liveData.observe(this) { result ->
            when (result.what) {
                0 -> showLoading()
                1 -> onAddSuccessCheck(result.obj as SentenceModel?)
                2 -> onAddFailed(result.ex)
                4 -> dismissLoading()
            }
        }
    }

    override fun initTitle() {
        binding.titleView.setTitle("添加")
            .setOnStartClickListener { finish() }
        binding.tvConfirm.setOnClickListener { submitAdd() }
        binding.etSource.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etTarget.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Runs on every change in either field. For example, "  " in source and "cat" in target trims
     * source to empty, so the button drops to 0.3 opacity and is disabled.
     */
    fun updateConfirmButton() {
        val source = binding.etSource.trimText()
        val target = binding.etTarget.trimText()
        if (source.isNotEmpty() && target.isNotEmpty()) {
            binding.tvConfirm.alpha = 1.0f
            binding.tvConfirm.isEnabled = true
        } else {
            binding.tvConfirm.alpha = 0.3f
            binding.tvConfirm.isEnabled = false
        }
    }

    fun submitAdd() {
        val sourceText = binding.etSource.trimText()
        val targetText = binding.etTarget.trimText()
        // Repeats the button rule, so a call made while a field is blank only logs and sends
        // nothing.
        if (sourceText.isEmpty() || targetText.isEmpty()) {
            LogUtil.logInfo(TAG, "source or target is empty")
            return
        }
        LogUtil.logInfo(TAG, "start add sentence. id = $id")
        getViewModel(SentenceRepository::class.java).addSentence(tag, id, sourceText, targetText)
    }

    fun onAddFailed(e: Exception?) {
        LogUtil.logError(TAG, "add sentence failed", e)
    }

    fun onAddSuccessCheck(model: SentenceModel?) {
        // A null model counts as a failure too; the toast is then given a null errorDesc.
        if (model == null || !model.success) {
            LogUtil.logInfo(TAG, "add sentence not success .. ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }
        LogUtil.logInfo(TAG, "add sentence success")
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The raw, untrimmed texts are saved, so a restore puts back exactly what was typed.
        outState.putString("source", binding.etSource.text.toString())
        outState.putString("target", binding.etTarget.text.toString())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.etSource.setText(savedInstanceState.getString("source"))
        binding.etTarget.setText(savedInstanceState.getString("target"))
    }

    companion object {
        private const val TAG = "AddDetail"
    }
}
