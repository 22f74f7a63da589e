/*
 * Lists duplicate sentences and keeps a set of selected sentence ids beside the rows; a tap on a
 * row toggles its check and updates that set. getSelectedIds returns the selected rows' ids in
 * list order, and removeSelected drops those rows and empties the selection. setList replaces both
 * the rows and the selection, while addData appends a page and leaves the selection untouched.
 */
package rensafen

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rensafen.DistinctHolder
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.model.DistinctModel

/**
 * 去重句子列表，点击行切换选中
 */
class DistinctAdapter : RecyclerView.Adapter<DistinctAdapter.Holder>() {
    private val items = ArrayList<DistinctModel.Bean>()
    // selected sentence ids
    private val selected = HashSet<Int>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DistinctModel.Bean>?) {
        items.clear()
        // A new list starts with nothing selected, so ids from the old list cannot carry over.
        selected.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: List<DistinctModel.Bean>?) {
        list ?: return
        val start = items.size
        items.addAll(list)
        // Appends after the old rows: 20 existing rows and 20 new ones notify positions 20 to 39.
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Iterates items rather than the set, so the ids come back in list order and only for rows
     * still present.
     */
    fun getSelectedIds(): List<Int>? = items.filter { selected.contains(it.id) }.map { it.id }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelected() {
        // Matches by id, so every row that shares a selected id is removed.
        items.removeAll { selected.contains(it.id) }
        selected.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_distinct_sentence, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        // The wrapper is built again on each bind and its check is taken from selected, so a
        // recycled row shows the state of its new bean.
        DistinctHolder(holder.itemView, bean).apply {
            checked = selected.contains(bean.id)
            container.setOnClickListener {
                toggle()
                // toggle flips the row's check first, and the set then follows the new state.
                if (checked) selected.add(bean.id) else selected.remove(bean.id)
            }
        }
    }
}
