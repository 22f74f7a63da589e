/*
 * Gives grid items 10dp gaps: full spacing at the outer edges and above the first row, half
 * spacing between columns, and full spacing below each item.
 */
package app.login

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.support.AppEnv
import app.util.DensityUtil

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    private val spacing = DensityUtil.dp2px(10)
    /**
     * Fixed at construction time as 1 column on phones and 2 on pads.
     */
    private val spanCount = if (!AppEnv.isPadPhone) {1} else {2}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val isFirstColumn = position %spanCount == 0
        // This equals position % spanCount == spanCount - 1. With 2 columns, position 3 is in the
        // last column and not in the first row, giving (spacing/2, 0, spacing, spacing). With 1
        // column, every item is both first and last.
        val isLastColumn = (position +spanCount)% spanCount == spanCount-1

        var left = spacing/2
        var top = 0
        var right = spacing/2
        var bottom = spacing
        if (isFirstColumn) {
            left = spacing
        }
        if (position < spanCount) {
            top = spacing
        }
        if (isLastColumn) {
            right = spacing
        }

        outRect.set(left, top, right, bottom)
    }

}
