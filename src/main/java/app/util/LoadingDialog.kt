/*
 * Builds configured Dialog instances. A builder collects the content view, size, gravity, cancel
 * behaviour, theme, animation and dim setting, and build applies them to a new Dialog and its
 * window. create runs a configuration block on a fresh builder. createLoadingDialog uses it to
 * show an inflated loading layout with the given text and default settings.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravedor.catcorpus.databinding.DialogLoadingBinding

class LoadingDialog {
    class LoadingDialogBuilder(private val context: Context){
        /**
         * Must be set before build, or reading it throws UninitializedPropertyAccessException.
         */
        lateinit var contentView: View
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var gravity: Int = Gravity.CENTER
        var cancelable: Boolean = true
        // Dialog theme style resource
        var theme: Int = 2131689718
        var onDismiss: ((Dialog) -> Unit)? = null
        var windowAnimations: Int? = null
        var dimBackground: Boolean = true

        // Setter-style forms of the settings above.
        fun setView(view: View) { contentView = view }
        /**
         * The properties already produce JVM setters named setWidth, setGravity and setCancelable,
         * so these functions are renamed on the JVM to avoid a signature clash.
         */
        @JvmName("width") fun setWidth(value: Int) { width = value }
        @JvmName("gravity") fun setGravity(value: Int) { gravity = value }
        @JvmName("cancelable") fun setCancelable(value: Boolean) { cancelable = value }
        fun setAnimation(value: Int) { windowAnimations = value }
        fun setStyle(value: Int) { theme = value }

        fun build(): Dialog {
            val dialog = Dialog(context, theme)
            dialog.setCancelable(cancelable)
            // The one flag controls both back-key cancelling and touches outside the dialog.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setContentView(contentView)
            dialog.window?.apply{
                setGravity(gravity)
                attributes.width = width
                attributes.height = height
                if(!dimBackground) setDimAmount(0f)
                windowAnimations?.let { setWindowAnimations(it) }
            }
            dialog.setOnDismissListener {
                onDismiss?.invoke(dialog)
            }
            return dialog
        }
    }

    companion object {
        fun create(activity: Context, dialogConfig: LoadingDialogBuilder.() -> Unit): Dialog = LoadingDialogBuilder(activity).apply(dialogConfig).build()

        fun createLoadingDialog(context: Context, content: String): Dialog {
            val viewBinding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
            viewBinding.loadingText.text = content
            return create(context) {
                contentView = viewBinding.root
            }
        }
    }
}
