/*
 * Pages through a list of LibDetailModel.Bean sentences passed in the intent and lets the user
 * confirm, delete or edit the sentence on the current page through SentenceRepository. All results
 * arrive on one observer: result.arg selects the operation, result.what the stage, and
 * result.extra carries the position or id the handler needs. DetailPagerAdapter remembers the
 * holder bound at each position so editDetail can read the typed texts, and removeById keeps that
 * map aligned after a deletion. total drives the "n/total" title and closes the screen when it
 * reaches zero. The page list and position are saved and restored across recreation.
 */
package com.bravedor.catcorpus.rensafen.detail

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import app.login.SelectDialog
import app.repository.SentenceRepository
import app.ui.trimText
import app.util.LogUtil
import app.util.PrefsWrapper
import app.util.ToastUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityEditDetailBinding
import com.bravedor.catcorpus.model.LibDetailModel
import com.bravedor.catcorpus.model.SentenceModel

class EditDetailActivity : BaseActivity<ActivityEditDetailBinding>() {

    private var tag: String = ""
    private var total: Int = 0
    private var adapter: DetailPagerAdapter? = null

    override fun loadData() {
        tag = intent.getStringExtra("tag").orEmpty()
        val position = intent.getIntExtra("position", 0)
        total = intent.getIntExtra("total", 0)
        val list = intent.getParcelableArrayListExtra<LibDetailModel.Bean>("list")
        // adapter is assigned in initTitle, so the intent list reaches the pager only once that
        // has run.
        adapter?.setItems(list)
        binding.pager.setCurrentItem(position, false)
        // Unlike the add screen, failures here read the exception from result.obj rather than
        // result.ex.
        getViewModel(SentenceRepository::class.java).observe(this) { result ->
            // arg: 0 = confirm, 1 = delete, 2 = edit
            when (result.arg) {
                0 -> when (result.what) {
                    1 -> onConfirmSuccess(result.obj as SentenceModel?, result.extra)
                    2 -> onConfirmFailed(result.obj as Exception?)
                }
                1 -> when (result.what) {
                    1 -> onDeleteSuccess(result.obj as SentenceModel?, result.extra)
                    2 -> onDeleteFailed(result.obj as Exception?)
                }
                2 -> when (result.what) {
                    1 -> onEditSuccess(result.obj as SentenceModel?)
                    2 -> onEditFailed(result.obj as Exception?)
                }
            }
            // Loading codes are handled after the operation dispatch, for every arg value.
            when (result.what) {
                0 -> showLoading()
                4 -> dismissLoading()
            }
        }
    }

    override fun initTitle() {
        binding.titleView.setStartIcon(R.mipmap.back)
            .setOnStartClickListener { finish() }
            .setOnEndClickListener { showDeleteDialog() }
        adapter = DetailPagerAdapter(R.layout.item_edit_detail)
        binding.pager.setAdapter(adapter)
        binding.save.setOnClickListener { editDetail() }
        binding.confirm.setOnClickListener { submitDetail() }
        // Each newly shown page gets its own counter and end icon, which depend on that bean's
        // status.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }
        })
        showGuideIfNeeded()
    }

    fun submitDetail() {
        val position = binding.pager.getCurrentItem()
        val bean = adapter?.getItem(position) ?: return
        LogUtil.logInfo(TAG, "start submit detail..id = ${bean.id} ")
        // The position is sent with the request, and onConfirmSuccess reads it back from extra, so
        // the status change lands on the confirmed page even if the user has swiped since.
        getViewModel(SentenceRepository::class.java).confirmSentence(
            tag,
            bean.id,
            position
        )
    }

    fun showDeleteDialog() {
        SelectDialog(asBase())
            .setData(listOf("删除"))
            .setSelection(0, resolveColor(R.color.red))
            .setListener { _ ->
                val bean = adapter
                    ?.getItem(binding.pager.getCurrentItem()) ?: return@setListener
                LogUtil.logInfo(TAG, "start delete detail..id = ${bean.id} ")
                getViewModel(SentenceRepository::class.java).deleteSentence(
                    tag,
                    bean.id
                )
            }
            .show()
    }

    fun editDetail() {
        val position = binding.pager.getCurrentItem()
        val bean = adapter?.getItem(position) ?: return
        // Holders come from holderMap, filled in onBindViewHolder; if no holder is recorded for
        // the page, nothing is sent.
        val holder = adapter?.getHolder(position) ?: return
        val source = holder.getView<EditText>(R.id.et_source).trimText()
        val target = holder.getView<EditText>(R.id.et_target).trimText()
        LogUtil.logInfo(TAG, "start edit detail..id = ${bean.id} ")
        getViewModel(SentenceRepository::class.java).editSentence(
            tag,
            bean.id,
            source,
            target
        )
    }

    fun onConfirmFailed(e: Exception?) {
        LogUtil.logError(TAG, "confirm sentence failed", e)
    }

    fun onConfirmSuccess(model: SentenceModel?, extra: Any?) {
        if (model == null || !model.success) {
            LogUtil.logInfo(TAG, "confirm sentence not success ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }
        LogUtil.logInfo(TAG, "confirm sentence success ")
        // For example, confirming page 3 of 5 moves to page 4, whose onPageSelected redraws the
        // title.
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1)
        if (extra != null && extra is Int) {
            val index = extra
            val item = adapter?.getItems()?.get(index)
            if (item != null) {
                // Status 2 makes updateTitle show the plain delete icon for this page instead of
                // the confirm icon.
                item.status = 2
            }
            // the last page does not scroll on, so its title is refreshed here
            if (index + 1 == adapter?.itemCount) {
                updateTitle(index)
            }
        }
    }

    fun onDeleteFailed(e: Exception?) {
        LogUtil.logError(TAG, "delete sentence failed", e)
    }

    fun onDeleteSuccess(model: SentenceModel?, extra: Any?) {
        if (model == null || !model.success) {
            LogUtil.logInfo(TAG, "delete sentence not success ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }
        // total is lowered before updateTitle runs, so with 5 pages a deletion shows "x/4".
        total -= 1
        if (extra != null && extra is Int) {
            // Here extra is treated as the deleted bean's id, not its position.
            adapter?.removeById(extra)
        }
        updateTitle(binding.pager.getCurrentItem())
        if (total <= 0) {
            finish()
        }
        LogUtil.logInfo(TAG, "delete sentence success id = $extra")
    }

    fun onEditFailed(e: Exception?) {
        LogUtil.logError(TAG, "edit sentence failed", e)
    }

    fun onEditSuccess(model: SentenceModel?) {
        if (model == null || !model.success) {
            LogUtil.logInfo(TAG, "edit sentence not success ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
            return
        }
        LogUtil.logInfo(TAG, "edit sentence success ")
        finish()
    }

    fun updateTitle(position: Int) {
        // The counter is one-based: position 0 with total 5 shows "1/5".
        binding.titleView.setTitle("${position + 1}/$total")
        val bean = adapter?.getItem(position)
        if (bean != null) {
            if (bean.status == 2) {
                binding.titleView.setEndIcon(R.mipmap.delete)
            } else {
                binding.titleView.setEndIcon(R.drawable.ic_main_delete_sure)
            }
        }
    }

    fun showGuideIfNeeded() {
        val pref = PrefsWrapper.open()
        // The default true shows the guide on the first visit. The flag is written false at once,
        // so later visits skip it even if the guide was never tapped.
        val show = pref.getBoolean("show_edit_detail_guide", true)
        if (show) {
            binding.guide.visibility = View.VISIBLE
            binding.guide.setOnClickListener { it.visibility = View.GONE }
            pref.putBoolean("show_edit_detail_guide", false)
        } else {
            binding.guide.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", binding.pager.getCurrentItem())
        // Copying into a new ArrayList gives the bundle the list type it needs, whatever list the
        // adapter holds.
        val paramList = ArrayList<LibDetailModel.Bean>().also { list ->
            adapter?.getItems()?.forEach { list.add(it) }
        }
        outState.putParcelableArrayList("list", paramList)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val position = savedInstanceState.getInt("position")
        val list = savedInstanceState.getParcelableArrayList<LibDetailModel.Bean>("list")
        // total becomes the saved list size, not the intent total, so pages deleted before
        // recreation stay uncounted.
        total = list?.size ?: 0
        adapter?.setItems(list)
        binding.pager.setCurrentItem(position, false)
        // Sets the title and icon directly for the restored page instead of waiting for a
        // page-change callback.
        updateTitle(position)
    }

    /**
     * A ViewPager2 adapter that fills both sentence fields of each page and keeps a
     * position-to-holder map, so the activity can read the edited texts and remove pages by bean
     * id.
     */
    class DetailPagerAdapter(layoutResId: Int) : RecyclerAdapter<LibDetailModel.Bean>(layoutResId) {
        // bound holders by page position, used to read the edited texts
        private val holderMap = HashMap<Int, RecyclerHolder>()

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            position: Int
        ) {
            val bean = getItem(position) ?: return
            holder.setText(R.id.et_source, bean.sourceSent)
            holder.setText(R.id.et_target, bean.targetSent)
            // Keyed by adapter position; binding the same position again replaces the earlier
            // holder.
            holderMap[position] = holder
        }

        fun getHolder(position: Int): RecyclerHolder? {
            return holderMap[position]
        }

        fun removeById(id: Int) {
            // The scan keeps the last index whose bean matches the id; if none matches, nothing
            // changes.
            var index = -1
            getItems()?.forEachIndexed { i, bean ->
                if (bean.id == id) {
                    index = i
                }
            }
            if (index >= 0) {
                getItems()?.removeAt(index)
                notifyItemRemoved(index)
                // The later pages move down one position without being bound again, so their
                // holders move down one key with them.
                holderMap.remove(index)
                // Example: removing index 1 from keys {0,1,2,3} drops key 1, then moves 2 to 1 and
                // 3 to 2, giving {0,1,2}. Ascending order means each target key is already free
                // before an entry moves into it.
                holderMap.keys.filter { it > index }.sorted().forEach { holderMap[it - 1] = holderMap.remove(it)!! }
            }
        }
    }

    companion object {
        private const val TAG = "EditDetail"
    }
}
