/*
 * Lets the user pick libraries from the intent's list and then delete them, merge them or send
 * them to one-click dedupe. The full list stays in libs, and LibAdapter shows either that list or
 * a subset filtered by name. Selection is a set of beans inside the adapter, so it survives
 * filtering, but counts and actions use only the visible selected rows. Deletion goes through
 * TermRepository, whose message codes (0 loading, 4 done, 1 result, 2 failure) drive the screen.
 * Merge and dedupe hand the selection to Router and close this screen.
 */
package com.bravedor.catcorpus.rensafen

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecyclerHolder
import app.adapter.RecyclerAdapter
import app.login.Router
import app.rensafen.TermRepository
import app.ui.LiveDataBus
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityPickLibBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.LibModel

class PickLibActivity : BaseActivity<ActivityPickLibBinding>() {
    /**
     * Empty when the intent carries no tag. It is passed on unchanged to deletion, Router and the
     * bus message.
     */
    private var tag: String = ""
    private var adapter: LibAdapter? = null
    /**
     * The unfiltered list. filterLibs filters from it, and onDeleteResult prunes deleted entries
     * from it.
     */
    private var libs: List<LibModel.Bean>? = null
    override fun loadData() {
        tag = intent.getStringExtra("tag").orEmpty()
        val position = intent.getIntExtra("position", -1)
        libs = intent.getParcelableArrayListExtra("list")
        binding.rvList.layoutManager = LinearLayoutManager(asBase())
        val adapter = LibAdapter(R.layout.item_pick_lib).apply {
            setItems(libs)
            // Pre-selects the row named by the intent's "position", so the first count shown
            // already includes it.
            toggleSelection(position)
            updateSelectedCount(getSelectedCount())
            setOnItemClickListener { _, p, _ ->
                toggleSelection(p)
                updateSelectedCount(getSelectedCount())
            }
        }
        this.adapter = adapter
        binding.rvList.adapter = adapter
    }


    override fun initTitle() {
        binding.back.setOnClickListener { finish() }
        binding.cancel.setOnClickListener { finish() }
        binding.delete.setOnClickListener { deleteSelected() }
        binding.distinct.setOnClickListener { quickDedupe() }
        binding.merge.setOnClickListener { mergeSelected() }
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterLibs(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        getViewModel(TermRepository::class.java).observe(this) {
            when (it.what) {
                1 -> onDeleteResult(it.obj as BaseModel?)
                0 -> showLoading()
                2 -> onDeleteFailed(it.ex)
                4 -> dismissLoading()
            }
        }
    }

    /**
     * Only selected rows visible under the current filter are submitted, as their ids.
     */
    private fun deleteSelected() {
        val selectedLibs = adapter?.getSelectedLibs() ?: return
        val ids = ArrayList<Int>().apply {
            selectedLibs.forEach { add(it.id) }
        }
        getViewModel(TermRepository::class.java).submitIds(tag, ids)
    }

    private fun mergeSelected() {
        val selectedLibs = adapter?.getSelectedLibs()
        // Together the two checks reject any visible selection of fewer than two libraries.
        if (selectedLibs.isNullOrEmpty() || selectedLibs.size < 2) {
            LogUtil.logDebug("PickLib", "picked lib less than 2..")
            ToastUtil.showPlainToast("合并库最少选择2个")
            return
        }
        Router.startMerge(asBase(), tag, selectedLibs)
        finish()
    }

    private fun onDeleteFailed(ex: Exception?) {
        LogUtil.logError("PickLib", "delete lib failed", ex)
    }

    private fun onDeleteResult(result: BaseModel?) {
        if (result?.success == true) {
            LogUtil.logDebug("PickLib", "delete lib success ..")
            // The deleted libraries leave the unfiltered list too, the counter drops to 0, and the
            // corpus list reloads.
            val deleted = adapter?.getSelectedLibs().orEmpty()
            // deleted is read before removeSelected clears the selection. Selected libraries
            // hidden by the filter are not in it, so they stay in libs, although removeSelected
            // still deselects them.
            libs = libs?.filterNot { deleted.contains(it) }
            adapter?.removeSelected()
            updateSelectedCount(0)
            LiveDataBus.getBus("bus_lib_create").postMessage(tag)
        } else {
            LogUtil.logDebug("PickLib", "delete lib not success .. ${result?.errorDesc}")
            ToastUtil.showPlainToast(result?.errorDesc)
        }
    }

    private fun filterLibs(keyword: String) {
        val list = libs
        // With no libraries there is nothing to filter, and the count is left as it was.
        if (list.isNullOrEmpty()) return
        if (keyword.isEmpty()) {
            adapter?.setItems(libs)
        } else {
            val filtered = ArrayList<LibModel.Bean>()
            libs?.forEach {
                // Case-sensitive substring match: for keyword "ab", "abc" matches and "ABc" does
                // not.
                if (it.name.contains(keyword)) {
                    filtered.add(it)
                }
            }
            adapter?.setItems(filtered)
        }
        // Selections hidden by the filter stay in the adapter but are not counted.
        updateSelectedCount(adapter?.getSelectedCount() ?: 0)
    }


    private fun quickDedupe() {
        val selectedLibs = adapter?.getSelectedLibs()
        if (selectedLibs.isNullOrEmpty()) {
            LogUtil.logDebug("PickLib", "picked lib less than 1..")
            ToastUtil.showPlainToast("一键去重最少选择1个库")
            return
        }
        Router.startDistinct(asBase(), tag, selectedLibs)
        finish()
    }

    private fun updateSelectedCount(count: Int) {
        val selectedText = "已选择${count}条数据"
        // The prefix 已选择 is three characters long, so the span covers just the digits. For count
        // 12 it colors indices 3 to 5 (end exclusive).
        val span = SpannableString(selectedText).apply {
            // 字数
            setSpan(
                ForegroundColorSpan(resolveColor(R.color.base_color)),
                3,
                3 + count.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.count.text = span
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val picked = savedInstanceState.getIntegerArrayList("picked")
        if (picked != null) {
            // Example: saved [0, 2] with intent position 2. loadData already selected 2, the list
            // becomes [0], and toggling 0 leaves rows 0 and 2 selected. With saved [0], the list
            // becomes [0, 2], and toggling both selects 0 and undoes the preselection of 2.
            val position = intent.getIntExtra("position", -1)
            if (picked.contains(position)) {
                picked.remove(position)
            } else {
                picked.add(position)
            }
            // Offsets the toggle of the intent's position done in loadData
            picked.forEach {
                adapter?.toggleSelection(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves positions within the currently shown rows only.
        outState.putIntegerArrayList("picked", adapter?.getSelectedPositions())

    }

    /**
     * Selection is tracked by bean equality rather than by position, so a selected bean shows as
     * checked whenever it is bound, whichever list setItems supplied.
     */
    internal class LibAdapter(layoutResId: Int) : RecyclerAdapter<LibModel.Bean>(layoutResId) {
        private val selected = ArrayList<LibModel.Bean>()

        /**
         * Removes selected beans from the shown items, then clears the whole selection, including
         * beans not shown. It does nothing when there are no items.
         */
        fun removeSelected() {
            val items = getItems() ?: return
            selected.forEach {
                items.remove(it)
            }
            selected.clear()
            notifyDataSetChanged()
        }

        fun getSelectedCount(): Int {
            val items = getItems()
            if (items.isNullOrEmpty()) return 0
            var count = 0
            items.forEach {
                if (selected.contains(it)) {
                    count += 1
                }
            }
            return count
        }

        /**
         * The result follows the order of the shown list, not the order of selection.
         */
        fun getSelectedLibs(): ArrayList<LibModel.Bean> {
            val result = ArrayList<LibModel.Bean>()
            val items = getItems()
            if (items.isNullOrEmpty()) return result
            items.forEach {
                if (selected.contains(it)) {
                    result.add(it)
                }
            }
            return result
        }

        fun getSelectedPositions(): ArrayList<Int> {

            val positions = ArrayList<Int>()
            selected.forEach {
                val list = getItems()
                val index = list?.indexOf(it) ?: -1
                if (index >= 0) {
                    positions.add(index)
                }
            }
            return positions
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val item = getItem(position) ?: return
            if (selected.contains(item)) {
                holder.setImageResource(R.id.checked, R.mipmap.picture_selected)
            } else {
                holder.setImageResource(R.id.checked, R.mipmap.picture_select)
            }
            holder.setText(R.id.name, item.name)
            // A description such as "en>zh" is shown as "en-zh".
            holder.setText(R.id.lang, item.langDesc.replace(">", "-"))
            holder.setText(R.id.scope, item.domainName)
            holder.setVisible(
                R.id.divider,
                position != itemCount - 1
            )
            holder.addOnClickListener(R.id.item_root)
        }

        /**
         * Flips membership of the bean at position and rebinds that row. Nothing changes when
         * getItem returns null.
         */
        fun toggleSelection(position: Int) {
            val item = getItem(position) ?: return
            if (selected.contains(item)) {
                selected.remove(item)
            } else {
                selected.add(item)
            }
            notifyItemChanged(position)
        }
    }
}
