/*
 * Shows a bottom sheet with a list of text options and a cancel button, and tapping an option
 * closes the sheet and reports its index. Callers chain setTitle, setData, setSelection and
 * setListener, then call show(), which builds the dialog once and reuses it. Title and data are
 * read only in that first build, so setting them later has no visible effect. The listener, by
 * contrast, is looked up at click time.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import app.util.DensityUtil
import app.util.LoadingDialog
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.DialogSelectBinding

/**
 # 统一选择对话框

 ● 用于展示多行的选项列表，点击后关闭对话框。
 */
class SelectDialog(val activity: Activity) {
    /**
     # 列表数据源
     */
    private var data: List<String>? = null

    /**
     # 对话框实例
     */
    private var dialog: Dialog? = null

    /**
     # 选择事件处理回调
     */
    private var listener: ((index: Int)->Unit)? = null

    private var title:CharSequence? = null
    /**
     * OptionAdapter reads this to pick the first row's background, and it becomes true only
     * through setTitle.
     */
    private var hasTitle = false
    /**
     * Maps an option index to its title text colour. Only indexes added through setSelection get one.
     */
    private val selections = SparseIntArray()

    /**
     * Keeps a reference to the owning SelectDialog so that each bind reads the current hasTitle
     * and selections.
     */
    private class OptionAdapter(private val dialog: SelectDialog, layoutId : Int) : RecyclerAdapter<String>(layoutId) {
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val item = getItem(position)
            // Without a title, the first option is the top edge of the sheet and gets the top-rounded
            // background; with a title, every option gets the plain one.
            if (!dialog.hasTitle && position==0) {
                holder.itemView.setBackgroundResource(R.drawable.dialog_white_top_corner_selector)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_white_grey)
            }
            // 当前选项的选中状态
            if (dialog.selections.indexOfKey(position) >= 0) {
                // The colour is applied only to indexes that have an entry, because get on a
                // SparseIntArray returns 0 for a missing key.
                holder.getView<TextView>(R.id.title).setTextColor(dialog.selections[position])
            }
            // 选项标题
            holder.setText(R.id.title, item)
            // 选项的前置图标
            holder.setVisible(R.id.icon)
        }
    }

    /**
     * Takes a View so it can be passed as a click listener by method reference, but the view is
     * not used.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /// 关闭对话框
    fun dismiss() {
        dialog?.dismiss()
    }

    private fun buildDialog() {
        val binding = DialogSelectBinding.inflate(activity.layoutInflater)
        title?.let {
            binding.title.visibility = View.VISIBLE
            binding.titleLine.visibility = View.VISIBLE
            binding.title.text = it
        }
        // 列表适配器
        val adapter = OptionAdapter(this, R.layout.item_dialog_select)
        // Passes the data field as it stands at build time, which is null if setData was never
        // called.
        adapter.setList(data)
        // The sheet is closed before the callback runs, and the adapter position it passes matches
        // the option's index in data.
        adapter.setOnItemClickListener { _, position, _ ->
            dismiss()
            // 调用事件处理回调，激活事件
            listener?.invoke(position)
        }

        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.adapter = adapter
        binding.cancel.setOnClickListener(this::onCancelClick)
        // The dialog is anchored to the bottom of the screen and spans the full screen width.
        this.dialog = LoadingDialog.create(activity) {
            setView(binding.root)
            setGravity(Gravity.BOTTOM)
            setWidth(DensityUtil.getScreenWidth(activity))
            setStyle(R.style.CorpusDialog)
        }
    }

    /**
     # 设置对话框的标题
     */
    fun setTitle(title: CharSequence):SelectDialog {
        this.title = title
        hasTitle = true
        return this
    }

    /**
     # 设置对话框的列表数据源
     */
    fun setData(data: List<String>):SelectDialog {
        this.data=data
        return this
    }

    /**
     * Set selected option
     */
    fun setSelection(index:Int, color:Int):SelectDialog{
        selections.put(index, color)
        return this
    }

    /**
     # 设置选择事件处理回调
     */
    fun setListener(listener: (index: Int)->Unit):SelectDialog {
        this.listener=listener
        return this
    }

    /**
     # 显示对话框
     */
    fun show() {
        // 若对话框尚未创建，则进行构建
        if (dialog == null) {
            // Building only while dialog is null keeps a single dialog per SelectDialog, reused by
            // later show() calls.
            buildDialog()
        }
        dialog?.show()
    }
}
