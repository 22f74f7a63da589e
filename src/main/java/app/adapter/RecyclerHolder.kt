package app.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder with setters by view id. Clicks bound here reach onClick with the view, the holder's
 * adapter position and whether it was a long click; a long click is consumed when onClick says so.
 */
open class RecyclerHolder(
    itemView: View,
    private val onClick: ((View, Int, Boolean) -> Boolean)? = null
) : RecyclerView.ViewHolder(itemView) {

    fun getView(id: Int): View = itemView.findViewById(id)

    /**
     * Both getView overloads erase to the same JVM signature; the JvmName keeps them apart.
     */
    @JvmName("getTypedView")
    fun <V : View> getView(id: Int): V = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?): RecyclerHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setVisible(id: Int, visible: Boolean = true): RecyclerHolder {
        // Hidden views take no space; INVISIBLE is not offered.
        getView(id).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setProgress(id: Int, progress: Int): RecyclerHolder {
        getView<ProgressBar>(id).progress = progress
        return this
    }

    fun setImageResource(id: Int, resId: Int): RecyclerHolder {
        getView<ImageView>(id).setImageResource(resId)
        return this
    }

    fun setBackgroundRes(id: Int, resId: Int): RecyclerHolder {
        getView(id).setBackgroundResource(resId)
        return this
    }

    fun setBackgroundDrawable(id: Int, drawable: Drawable?): RecyclerHolder {
        getView(id).background = drawable
        return this
    }

    fun setBackgroundColor(id: Int, color: Int): RecyclerHolder {
        getView(id).setBackgroundColor(color)
        return this
    }

    fun addOnClickListener(id: Int): RecyclerHolder {
        // The position is read at click time, so it follows moves; it is NO_POSITION (-1) when the
        // holder has none.
        getView(id).setOnClickListener { onClick?.invoke(it, bindingAdapterPosition, false) }
        return this
    }

    fun addOnLongClickListener(id: Int): RecyclerHolder {
        // With no onClick the long click is left unconsumed.
        getView(id).setOnLongClickListener { onClick?.invoke(it, bindingAdapterPosition, true) ?: false }
        return this
    }

    /**
     * Walks the whole tree, root included; each view with an id gets a click listener, replacing
     * any set before.
     */
    internal fun bindIdViews(view: View) {
        if (view.id != View.NO_ID) addOnClickListener(view.id)
        if (view is ViewGroup) for (i in 0 until view.childCount) bindIdViews(view.getChildAt(i))
    }
}
