/*
 * Styles list rows as rounded cards on pad devices and leaves them untouched elsewhere. styleItem
 * picks each row's backgrounds by where the row sits in the list. A lone row is rounded on every
 * content corner, the first row only at the top and the last row only at the bottom, while middle
 * rows get flat colours. It then sets 10dp top and bottom margins on the first and last rows.
 * applyGridSpanCount likewise changes the grid only on pads.
 */
package app.login

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecyclerHolder
import app.support.AppEnv
import app.util.DensityUtil
import app.util.DrawableFactory
import com.bravedor.catcorpus.R

class GridItemStyler {
    companion object {
        /**
         * Leaves the span count alone when the layout manager is not a GridLayoutManager, because
         * the safe cast yields null.
         */
        fun applyGridSpanCount(recyclerView: RecyclerView, spanCount:Int) {
            if (!AppEnv.isPadPhone) {
                return
            }
            (recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        }

        fun styleItem(context: Context, helper: RecyclerHolder, position:Int, size: Int) {
            // 样式设置
            if (!AppEnv.isPadPhone) {
                // Returning here also skips the margin code at the end, so non-pad rows keep the
                // margins from their layout.
                return
            }
            // A size of 1 means this row is both first and last, so the content area is rounded
            // with 10dp on all corners.
            if (size<=1) {
                helper.setBackgroundDrawable(
                    R.id.rl_content,
                    DrawableFactory.create(
                        ContextCompat.getColor(context, R.color.tokenRed),
                        0,
                        borderColor = 0,
                        allRadius = DensityUtil.dp2px(10f).toFloat())
                )
                helper.setBackgroundDrawable(
                    R.id.background,
                    DrawableFactory.create(
                        ContextCompat.getColor(context, R.color.white),
                        0,
                        borderColor = 0,
                        allRadius = 0f,
                        topRightRadius = null,
                        topLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                        bottomLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                        bottomRightRadius = 0f)
                )
            } else {
                // Rows alternate colours by index: position 3 gives 3 % 2 = 1 and tokenBlue,
                // position 4 gives tokenRed.
                val color = if (position %2 != 0) {
                    R.color.tokenBlue
                } else {
                    R.color.tokenRed
                }
                // Here there are at least two rows, so position 0 and position size-1 differ and
                // at most one of these branches matches.
                if (position == 0) {
                    helper.setBackgroundDrawable(
                        R.id.rl_content,
                        DrawableFactory.create(
                            ContextCompat.getColor(context, color),
                            0,
                            borderColor = 0,
                            allRadius = 0f,
                            topLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                            topRightRadius = DensityUtil.dp2px(10f).toFloat(),
                            bottomLeftRadius = 0f,
                            bottomRightRadius = 0f)
                    )
                    helper.setBackgroundDrawable(
                        R.id.background,
                        DrawableFactory.create(
                            ContextCompat.getColor(context, R.color.white),
                            0,
                            borderColor = 0,
                            allRadius = 0f,
                            topRightRadius = null,
                            topLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                            bottomLeftRadius = 0f,
                            bottomRightRadius = 0f)
                    )
                } else if (position == size-1) {
                    helper.setBackgroundDrawable(
                        R.id.rl_content,
                        DrawableFactory.create(
                            ContextCompat.getColor(context, color),
                            0,
                            borderColor = 0,
                            allRadius = 0f,
                            topRightRadius = null,
                            topLeftRadius = null,
                            bottomLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                            bottomRightRadius = DensityUtil.dp2px(10f).toFloat())
                    )
                    helper.setBackgroundDrawable(
                        R.id.background,
                        DrawableFactory.create(
                            ContextCompat.getColor(context, R.color.white),
                            0,
                            borderColor = 0,
                            allRadius = 0f,
                            topRightRadius = null,
                            topLeftRadius = 0f,
                            bottomLeftRadius = DensityUtil.dp2px(10f).toFloat(),
                            bottomRightRadius = 0f)
                    )
                } else {
                    // Middle rows use plain colours, which also replace any rounded drawable a
                    // recycled holder kept from an edge position.
                    helper.setBackgroundColor(R.id.rl_content, ContextCompat.getColor(context, color))
                    helper.setBackgroundColor(R.id.background, ContextCompat.getColor(context, R.color.white))
                }
            }
            // The cast needs rl_content's layout params to be MarginLayoutParams, or it throws
            // ClassCastException.
            val rlContent = helper.getView<View>(R.id.rl_content)
            val lp = (rlContent.layoutParams as ViewGroup.MarginLayoutParams)
            // Non-edge rows get 0 so recycled views drop an earlier 10dp inset. With size 3,
            // position 0 gets only a top margin and position 2 only a bottom one. With size 1 the
            // single row gets both.
            lp.topMargin = if (position == 0) {DensityUtil.dp2px(10)} else 0
            lp.bottomMargin = if (position == size-1) {DensityUtil.dp2px(10)} else 0
            // Assigning the params back is what makes the view lay out again with the new margins.
            rlContent.layoutParams = lp
        }
    }
}
