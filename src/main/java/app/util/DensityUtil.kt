package app.util

import android.content.Context
import android.content.res.Resources

/**
 * dp to px: an Int dp gives whole pixels, a Float dp gives exact pixels. Without a context the
 * system density is used.
 */
class DensityUtil {
    companion object {
        private fun density(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics.density

        fun dp2px(dp: Float, context: Context? = null): Float = dp * density(context)

        fun dp2px(dp: Int, context: Context? = null): Int = (dp2px(dp.toFloat(), context) + 0.5f).toInt()

        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    }
}
