/*
 * Screen that finds duplicate sentences across a set of libraries and deletes the ones the user
 * selects. loadData reads a tag and a library list from the intent, closing the screen if either
 * is missing, then observes DistinctViewModel, whose events are routed by arg (list or delete) and
 * what (loading, result, error, finished). Confirm, pull-to-refresh and state restore request the
 * first page with the current tag, type and library ids, while load-more sends only the tag. List
 * results replace or extend the adapter according to isFirstPage, and the title's end button
 * deletes the adapter's selected sentences.
 */
package com.bravedor.catcorpus.rensafen

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityDistinctBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.DistinctModel
import com.bravedor.catcorpus.model.LibModel

import app.util.LogUtil
import app.util.ToastUtil

import rensafen.DistinctAdapter
import rensafen.DistinctViewModel

class DistinctActivity : BaseActivity<ActivityDistinctBinding>() {

    /**
     * Set once the list layout is shown; it is saved so that a restored screen requests the list
     * again.
     */
    private var showContent = false
    private var tag: String = ""
    /**
     * Comparison type 1, 2 or 3, matching the targetDiff, sourceDiff and same tabs.
     */
    private var type = 1
    /**
     * Ids of the libraries passed in the intent, sent with every first-page request.
     */
    private var libIds = arrayListOf<Int>()
    private val adapter = DistinctAdapter()

    override fun loadData() {
        tag = intent.getStringExtra("tag") ?: ""
        val libs = intent.getParcelableArrayListExtra<LibModel.Bean>("list")
        // With no tag or no library there is nothing to query, so the screen closes before it
        // subscribes to the view model.
        if (tag.isEmpty() || libs.isNullOrEmpty()) {
            finish()
            return
        }

        libs.forEach {
            libIds.add(it.id)
        }

        // arg 0: list request, arg 1: delete request; what 0 loading, 1 result, 2 error, 4 finished
        getViewModel(DistinctViewModel::class.java).observe(this) { result ->
            if (result.arg == 0) {
                // what 4 only hides the loading dialog; the refresh and load-more indicators are
                // stopped by the result and failure handlers.
                when (result.what) {
                    0 -> showLoading()
                    1 -> onListResult(result.obj as DistinctModel?)
                    2 -> onListFailed(result.ex)
                    4 -> dismissLoading()
                }
            } else if (result.arg == 1) {
                when (result.what) {
                    0 -> showLoading()
                    1 -> onDeleteResult(result.obj as BaseModel?)
                    2 -> onDeleteFailed(result.ex)
                    4 -> dismissLoading()
                }
            }
        }
    }

    override fun initTitle() {
        // The end click deletes whatever the adapter has selected; its icon is set later, by
        // showListLayout.
        mBinding.titleView.setTitle("一键去重").setOnStartClickListener { finish() }.setOnEndClickListener { deleteSelected() }
        mBinding.targetDiff.setOnClickListener { selectedType(1) }
        mBinding.sourceDiff.setOnClickListener { selectedType(2) }
        mBinding.same.setOnClickListener { selectedType(3) }
        mBinding.tvConfirm.setOnClickListener { gotoList() }

        // A refresh always restarts from the first page with the type and libraries chosen now.
        mBinding.refreshLayout.setOnRefreshListener {
            getViewModel(DistinctViewModel::class.java).getDistinctList(tag, type, libIds)
        }
        // Only the tag is passed here, so the rest of the query is left to the view model.
        mBinding.refreshLayout.setOnLoadMoreListener {
            getViewModel(DistinctViewModel::class.java).loadMore(tag)
        }

        mBinding.rvList.layoutManager = LinearLayoutManager(asBase())
        mBinding.rvList.adapter = adapter
    }

    /**
     * Highlights only the tab that matches the type. For example, type 2 shows ivSourceDiff and
     * colours sourceDiff with c_DD1F22, while the other two get c_ffffff and hide their icons. Any
     * value outside 1..3 leaves every tab unhighlighted.
     */
    private fun selectedType(type: Int) {
        this.type = type
        updateDiffTab(mBinding.targetDiff, mBinding.ivTargetDiff, this.type == 1)
        updateDiffTab(mBinding.sourceDiff, mBinding.ivSourceDiff, this.type == 2)
        updateDiffTab(mBinding.same, mBinding.ivSame, this.type == 3)
    }

    /**
     * Also called on restore, so it repeats the query with the restored type.
     */
    private fun gotoList() {
        getViewModel(DistinctViewModel::class.java).getDistinctList(tag, type, libIds)
    }

    /**
     * Nothing is sent when no sentence is selected. The selection stays in the adapter until a
     * successful delete removes it.
     */
    private fun deleteSelected() {
        val deleteIds = adapter.getSelectedIds()
        if (deleteIds.isNullOrEmpty()) {
            LogUtil.logInfo("DistinctActivity", "selected sentence less than 1")
            return
        }
        getViewModel(DistinctViewModel::class.java).deleteSentences(tag, deleteIds)
    }

    /**
     * Delete failures are only logged; no toast is shown and the selection stays.
     */
    private fun onDeleteFailed(exception: Exception?) {
        LogUtil.logError("DistinctActivity", "delete sentence failed", exception)
    }

    /**
     * Rows are removed only after the response reports success. A failed or null response shows
     * errorDesc and leaves the selection in place.
     */
    private fun onDeleteResult(model: BaseModel?) {
        if (model?.success != true) {
            LogUtil.logInfo("DistinctActivity", "delete sentence not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }

        LogUtil.logInfo("DistinctActivity", "delete sentence success")
        adapter.removeSelected()
    }

    /**
     * Passing false ends both indicators as failed; the rows already shown and showContent stay
     * unchanged.
     */
    private fun onListFailed(exception: Exception?) {
        mBinding.refreshLayout.finishRefresh(false)
        mBinding.refreshLayout.finishLoadMore(false)
        LogUtil.logError("DistinctActivity", "get list failed", exception)
    }

    private fun updateDiffTab(tv: TextView, iv: ImageView, selected: Boolean) {
        iv.visibility = if (selected) View.VISIBLE else View.GONE
        tv.setTextColor(resolveColor(if (selected) R.color.c_DD1F22 else R.color.c_ffffff))
    }

    /**
     * A failed response stops loading as if no more data existed. On success, isFirstPage chooses
     * between replacing the rows and appending to them. An empty result never calls
     * showListLayout, so a first query that finds nothing leaves the options layout on screen.
     */
    private fun onListResult(model: DistinctModel?) {
        if (model?.success != true) {
            LogUtil.logInfo("DistinctActivity", "get list not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            finishLoading(false)
            return
        }

        val sents = model.sentList
        // An empty page can still carry a delete count, so the toast is checked here as well as in
        // the list branch.
        if (sents.isNullOrEmpty()) {
            LogUtil.logInfo("DistinctActivity", "get list success but list is empty and deletenum = ${model.deleteSentNum}")
            // An empty first page clears the old rows, while an empty later page keeps what is
            // already shown.
            if (model.isFirstPage) {
                adapter.setList(null)
            }

            if (model.deleteSentNum > 0) {
                ToastUtil.showPlainToast("成功去重${model.deleteSentNum}条句子")
            }
            finishLoading(model.hasNextPage())
            return
        }

        // This only sets a flag, visibility and the icon, so calling it again on later pages
        // changes nothing.
        showListLayout()

        LogUtil.logInfo("DistinctActivity", "get list success size = ${sents.size}")
        // For example, deleteSentNum 5 shows a toast containing 5; zero or a negative count shows
        // nothing.
        if (model.deleteSentNum > 0) {
            ToastUtil.showPlainToast("成功去重${model.deleteSentNum}条句子")
        }

        if (model.isFirstPage) {
            adapter.setList(model.sentList)
        } else {
            adapter.addData(model.sentList)
        }

        finishLoading(model.hasNextPage())
    }

    private fun showListLayout() {
        showContent = true
        mBinding.optionLayout.visibility = View.GONE
        mBinding.actionLayout.visibility = View.VISIBLE
        mBinding.titleView.setEndIcon(R.mipmap.img_info)
    }

    /**
     * finishRefresh is always called, so a pull-to-refresh also ends here. Passing false switches
     * load-more to its no-more-data state.
     */
    private fun finishLoading(hasMore: Boolean = true) {
        mBinding.refreshLayout.finishRefresh()
        if (hasMore) {
            mBinding.refreshLayout.finishLoadMore()
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Restores the type and the tab highlight, then asks for the first page again if the list was
     * showing, because the adapter rows are not part of the saved state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        selectedType(savedInstanceState.getInt("type"))
        if (savedInstanceState.getBoolean("showContent")) {
            gotoList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
        outState.putBoolean("showContent", showContent)
    }
}
