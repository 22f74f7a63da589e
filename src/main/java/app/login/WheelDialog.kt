/*
 * Shows a single-choice wheel picker in a dialog that slides in at the bottom of the screen at
 * full screen width. Setters return this for chaining. The view and dialog are built lazily on the
 * first show and reused afterwards. Confirm dismisses the dialog and passes the wheel's current
 * index and item text to the listener, while cancel only dismisses it.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.adapter.WheelViewAdapter
import app.util.DensityUtil
import app.util.LoadingDialog
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.DialogWheelBinding
import com.bravedor.catcorpus.wigiet.wheel.WheelView

class WheelDialog(
    val activity: Activity,
    val tag: String? = null
) {
    private var title: CharSequence? = null
    private var dialog: Dialog? = null
    private var items: List<String>? = null
    private var adapter: WheelAdapter? = null
    private var listener: ((Int, String) -> Unit)? = null

    /**
     * This is set only in buildDialog, so confirm and anything else touching it must run after the
     * first show.
     */
    lateinit var mBinding: DialogWheelBinding

    fun setItems(items: List<String>?): WheelDialog {
        this.items = items
        // The adapter exists only after the first show. Before that the list is just stored and
        // handed to WheelAdapter at build time; afterwards the adapter is updated and the wheel
        // redrawn.
        adapter?.let {
            it.setItems(items)
            mBinding.wheel.postInvalidate()
        }
        return this
    }

    fun setOnSelectListener(listener: (Int, String) -> Unit): WheelDialog {
        this.listener = listener
        return this
    }

    /**
     * The title is read only in buildDialog, so a title set after the first show is not displayed.
     */
    fun setTitle(title: CharSequence): WheelDialog {
        this.title = title
        return this
    }

    /**
     * The dialog is dismissed first, and the index and text are then read from the wheel, which
     * keeps its state. The listener gets both values, or nothing happens if none is set.
     */
    private fun confirm() {
        dismissDialog()
        val index: Int = mBinding.wheel.getCurrentItem()
        val item = mBinding.wheel.adapter.getItem(index).toString()
        listener?.invoke(index, item)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun buildDialog() {
        mBinding = DialogWheelBinding.inflate(activity.layoutInflater)
        mBinding.title.text = title
        configureWheel(mBinding.wheel)
        adapter = WheelAdapter(items)
        mBinding.wheel.adapter = adapter
        mBinding.cancel.setOnClickListener { dismissDialog() }
        mBinding.confirm.setOnClickListener { confirm() }

        dialog = LoadingDialog.create(activity) {
            setView(mBinding.root)
            setGravity(Gravity.BOTTOM)
            setWidth(DensityUtil.getScreenWidth(activity))
            setAnimation(R.style.AnimBottomInAndOut)
        }
    }

    private fun configureWheel(wheel: WheelView) {
        wheel.setCyclic(false)
        wheel.setDividerType(
            WheelView.DividerType.FILL
        )
        wheel.setDividerColor(
            ContextCompat.getColor(
                activity,
                R.color.white
            )
        )
        wheel.setTextSize(
            13.0f
        )
        wheel.setTextColorCenter(
            ContextCompat.getColor(
                activity,
                R.color.colorPrimary
            )
        )
    }

    fun show() {
        // Later calls skip building, so the same view, adapter and listeners are shown again.
        if (dialog == null) {
            buildDialog()
        }
        dialog?.show()
    }

    /**
     * A null list behaves as empty: the count is 0.
     */
    private class WheelAdapter(
        private var items: List<String>?
    ) : WheelViewAdapter<String> {
        override fun getItemsCount(): Int {
            return items?.size ?: 0
        }

        /**
         * With a null list this returns an empty string. With a non-null list, an index outside it
         * throws from get.
         */
        override fun getItem(index: Int): String {
            return items?.get(index) ?: ""
        }

        fun setItems(items: List<String>?) {
            this.items = items
        }
    }
}
