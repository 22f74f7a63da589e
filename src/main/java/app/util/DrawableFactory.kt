/*
 * Builds background drawables in code. One kind is a filled, stroked rectangle with either one
 * corner radius or separate radii per corner. The other is a state list that picks a resource
 * drawable by selected or pressed state. shape and create only forward to createRoundedRect with
 * their arguments reordered.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.content.res.AppCompatResources

class DrawableFactory {
    companion object {

        fun createRoundedRect(
            color: Int,
            strokeColor: Int,
            strokeWidth: Int,
            radius: Float = 0F,
            topLeft: Float? = null,
            topRight: Float? = null,
            bottomRight: Float? = null,
            bottomLeft: Float? = null
        ): GradientDrawable {
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.RECTANGLE
            gd.setColor(color)
            gd.setStroke(strokeWidth, strokeColor)
            // Giving any one corner switches to per-corner radii, and corners left null fall back
            // to radius. Example: radius 8 and topLeft 0 give 0 on the top-left corner and 8 on
            // the other three.
            if (null != topLeft || null != topRight || null != bottomRight || null != bottomLeft) {
                // cornerRadii holds x and y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left. Each corner writes its value twice, so the corners
                // stay circular.
                gd.cornerRadii = FloatArray(8).let {
                    val tL = topLeft ?: radius
                    val tR = topRight ?: radius
                    val bR = bottomRight ?: radius
                    val bL = bottomLeft ?: radius
                    it[0] = tL
                    it[1] = tL
                    it[2] = tR
                    it[3] = tR
                    it[4] = bR
                    it[5] = bR
                    it[6] = bL
                    it[7] = bL
                    return@let it
                }
            } else {
                gd.cornerRadius = radius
            }
            return gd
        }

        // Shorter forms of createRoundedRect; create takes the border width before its colour.
        fun shape(color: Int, strokeColor: Int, strokeWidth: Int, radius: Float) =
            createRoundedRect(color, strokeColor, strokeWidth, radius)

        fun create(
            color: Int, borderWidth: Int, borderColor: Int, allRadius: Float,
            topLeftRadius: Float? = null, topRightRadius: Float? = null,
            bottomRightRadius: Float? = null, bottomLeftRadius: Float? = null
        ) = createRoundedRect(color, borderColor, borderWidth, allRadius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

        /**
         * 创建一个状态列表资源
         */
        fun createStateDrawable(context: Context, normal: Int, selected: Int = 0, pressed: Int = 0): Drawable {
            // StateListDrawable uses the first entry whose states match, so the empty-state normal
            // entry is added last; added earlier, it would hide the others. A resource id of 0
            // means no entry for that state, and when a view is both selected and pressed,
            // selected wins.
            val state = StateListDrawable()
            // 添加选中时状态图片
            if (selected != 0) {
                val selectedDrawable = AppCompatResources.getDrawable(context, selected)
                state.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            }
            // 添加按压时状态图片
            if (pressed != 0) {
                val pressedDrawable = AppCompatResources.getDrawable(context, pressed)
                state.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            }
            val normalDrawable = AppCompatResources.getDrawable(context, normal)
            state.addState(intArrayOf(), normalDrawable)
            return state
        }
    }
}
