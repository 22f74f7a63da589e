/*
 * Collects a new library name and a delete-or-keep choice, then asks MergeViewModel to merge the
 * libraries passed in the launching intent under "list", along with its "tag". The view model's
 * live data drives the screen through message codes: 0 shows loading, 4 hides it, 1 carries the
 * result and 2 a failure. On success the screen closes and posts the tag on the "bus_lib_create"
 * bus. The chosen mode survives recreation through the saved-state key "delete".
 */
package com.bravedor.catcorpus.rensafen

import android.os.Bundle
import android.view.View
import app.rensafen.MergeViewModel
import app.ui.LiveDataBus
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityMergeBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.LibModel

class MergeActivity : BaseActivity<ActivityMergeBinding>() {
    /**
     * Passed unchanged to merge and saved under "delete". setDeleteMode is where user choices
     * change it, and it keeps both option rows in step with it.
     */
    private var deleteMode = true

    override fun loadData() {
        getViewModel(MergeViewModel::class.java).liveData.observe(this) {
            when (it.what) {
                1 -> onMergeResult(it.obj as BaseModel?)
                0 -> showLoading()
                2 -> onMergeFailed(it.ex)
                4 -> dismissLoading()
            }
        }
    }

    override fun initTitle() {
        binding.titleView.setTitle("合并").setOnStartClickListener { finish() }
        binding.delete.setOnClickListener {
            setDeleteMode(true)
        }
        binding.keep.setOnClickListener {
            setDeleteMode(false)
        }
        binding.tvConfirm.setOnClickListener {
            confirmMerge()
        }
    }


    /**
     * Exactly one option shows its check icon in the base color, while the other hides its icon
     * and uses the content text color.
     */
    private fun setDeleteMode(delete: Boolean) {
        deleteMode = delete
        if (delete) {
            binding.ivDelete.visibility = View.VISIBLE
            binding.delete.setTextColor(resolveColor(R.color.base_color))
            binding.ivKeep.visibility = View.GONE
            binding.keep.setTextColor(resolveColor(R.color.text_content))
        } else {
            binding.ivKeep.visibility = View.VISIBLE
            binding.keep.setTextColor(resolveColor(R.color.base_color))
            binding.ivDelete.visibility = View.GONE
            binding.delete.setTextColor(resolveColor(R.color.text_content))
        }
    }

    private fun onMergeFailed(ex: Exception?) {
        LogUtil.logError("MergeActivity", "merge lib failed", ex)
    }

    /**
     * Returns without any feedback when the trimmed name is empty, when the list is missing or
     * empty, or when the tag is missing.
     */
    private fun confirmMerge() {
        val name = binding.etName.trimText()
        if (name.isEmpty()) {
            return
        }
        val libs = intent.getParcelableArrayListExtra<LibModel.Bean>("list")
        if (libs.isNullOrEmpty()) return
        val ids = ArrayList<Int>()
        val codes = ArrayList<String>()
        val names = ArrayList<String>()
        val source = ArrayList<String>()
        val targets = ArrayList<String>()
        val desc = ArrayList<String>()
        // Index i of every list comes from the same bean, so two beans give six lists of two
        // entries each, aligned by position.
        libs.forEach {
            ids.add(it.id)
            codes.add(it.domainCode)
            names.add(it.domainName)
            source.add(it.sourceLang)
            targets.add(it.targetLang)
            desc.add(it.langDesc)
        }
        val tag = intent.getStringExtra("tag") ?: return
        getViewModel(MergeViewModel::class.java).merge(
            tag,
            deleteMode,
            name,
            ids, codes, names, source, targets, desc
        )
    }

    private fun onMergeResult(result: BaseModel?) {
        if (result?.success == true) {
            LogUtil.logDebug("MergeActivity", "merge lib success and finish")
            // finish() only schedules closing, so the tag is still read and posted afterwards. The
            // post is skipped when the intent has no tag.
            finish()
            val tag = intent.getStringExtra("tag") ?: return
            LiveDataBus.getBus("bus_lib_create").postMessage(tag)
        } else {
            LogUtil.logDebug("MergeActivity", "merge libs not success.. and ${result?.errorDesc}")
            ToastUtil.showPlainToast(result?.errorDesc)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Goes through setDeleteMode so the indicators match the restored value. A bundle without
        // the key yields false.
        setDeleteMode(savedInstanceState.getBoolean("delete"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("delete", deleteMode)
    }
}
