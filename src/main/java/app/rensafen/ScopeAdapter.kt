/*
 * Binds scope names into a single-choice list where tapping the selected row deselects it. The
 * choice is stored as a position, and getSelectedBean reads the item at that position when asked.
 */
package app.rensafen

import android.widget.TextView
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.model.ScopeModel

/**
 * 领域列表适配器，支持单选，再次点击取消选中。
 */
class ScopeAdapter(layoutResId: Int) : RecyclerAdapter<ScopeModel.Bean>(layoutResId) {
    private var selectedPosition: Int? = null

    fun getSelectedBean(): ScopeModel.Bean? {
        val position = selectedPosition
        return if (position != null) getItem(position) else null
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = getItem(position) ?: return
        val textView = holder.getView(R.id.nameFilter) as TextView
        textView.text = bean.dataValue
        textView.isSelected = selectedPosition == position
        textView.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            // The position is read at click time, not captured at bind. Tapping the same row sets
            // null, tapping another row replaces the choice, and the full refresh redraws both
            // rows.
            selectedPosition = if (selectedPosition == adapterPosition) null else adapterPosition
            notifyDataSetChanged()
        }
    }

    /**
     * Only the previously selected row is redrawn, and nothing happens when no row is selected.
     */
    fun clearSelection() {
        val position = selectedPosition
        if (position != null) {
            selectedPosition = null
            notifyItemChanged(position)
        }
    }
}
