/*
 * Shows one custom toast at a time: each call cancels the previous toast, builds a CustomToast
 * from the positive or negative layout and shows it.
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.support.AppEnv
import com.bravedor.catcorpus.CatApp
import com.bravedor.catcorpus.R

class ToastUtil {

    private class CustomToast(context: Context, content: CharSequence, styled: Boolean) : Toast(context) {

        init {
            // styled picks the positive layout, otherwise the negative one; both layouts need a
            // TextView with id content.
            val view = when (styled) {
                true ->
                    View.inflate(CatApp.appContext, R.layout.view_toast_positive, null)
                else ->
                    View.inflate(CatApp.appContext, R.layout.view_toast_negative, null)
            }

            view.findViewById<TextView>(R.id.content).text = content
            this.view = view
            // Spans the full width and sits 60 dp below the top of the screen.
            setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, DensityUtil.dp2px(60, CatApp.appContext))
        }
    }

    companion object {
        private var currentToast: Toast? = null

        private fun showToastInternal(content: CharSequence, styled: Boolean, duration: Int) {
            // Cancelling first stops a quick series of messages from queuing, so only the newest
            // stays visible.
            currentToast?.cancel()

            currentToast = CustomToast(CatApp.appContext, content, styled)
            currentToast!!.duration = duration
            currentToast?.show()
        }

        fun showPlainToast(content: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
            // Null or empty text shows nothing and leaves any current toast in place.
            if (content.isNullOrEmpty()) return
            showToastInternal(content, false, duration)
        }

        fun showStyledToast(content: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
            if (content.isNullOrEmpty()) return
            showToastInternal(content, true, duration)
        }

        fun showDebugToast(content: CharSequence?) {
            // Only the UAT (test) build shows it; elsewhere this does nothing.
            if (AppEnv.isUat) showStyledToast(content)
        }
    }
}
