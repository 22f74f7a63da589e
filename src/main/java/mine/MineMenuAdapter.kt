/*
 * Shows the mine menu rows and sends each row click to the listener with its MenuItem. Bind sets
 * the icon, title and subtitle. It also adds a 10dp top margin to the first row and a bottom
 * margin to spaced rows, and on pad devices picks a rounded background. updateTimeSortValue
 * changes the subtitle of the row with id 3 in place and redraws only that row.
 */
package mine

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecyclerHolder
import app.support.AppEnv
import app.util.DensityUtil
import com.bravedor.catcorpus.R

/**
 * Adapter for the mine screen menu; clicks are forwarded to [listener].
 */
class MineMenuAdapter(
    val items: List<MenuItem>,
    private val listener: (MenuItem) -> Unit
) : RecyclerView.Adapter<RecyclerHolder>() {

    private val itemMargin = DensityUtil.dp2px(10)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mine, parent, false)
        // The click callback looks up the item by the position it is given and passes it to the
        // listener.
        return RecyclerHolder(root) { _, pos, _ ->
            listener(getItem(pos))
            false
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getItem(position)
        holder.setImageResource(R.id.iv_icon, item.iconRes)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.value, item.subtitle)

        val root = holder.getView(R.id.item_root)
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are set in both cases, not just when they apply, because recycled views keep
        // their old values.
        params.topMargin = if (position == 0) itemMargin else 0
        params.bottomMargin = if (item.spaced) itemMargin else 0
        root.layoutParams = params

        if (AppEnv.isPadPhone) {
            // highlighted is checked first, so a row with both flags gets the top-corner
            // background.
            holder.setBackgroundRes(
                R.id.item_root,
                when {
                    item.highlighted -> R.drawable.common_ripple_white_top_corner10
                    item.spaced -> R.drawable.common_ripple_white_bottom_corner10
                    else -> R.drawable.common_ripple_white
                }
            )
        }
        holder.addOnClickListener(R.id.item_root)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Updates the shown value of the time sort row (id 3) and refreshes that row.
     */
    fun updateTimeSortValue(value: String) {
        // This stays -1 when no row has id 3, and then nothing is notified.
        var changedIndex = -1
        items.forEachIndexed { index, item ->
            if (item.id == 3) {
                item.subtitle = value
                changedIndex = index
            }
        }
        if (changedIndex >= 0) {
            notifyItemChanged(changedIndex)
        }
    }

    fun getItem(position: Int): MenuItem = items[position]
}
