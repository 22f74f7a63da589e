/*
 * Inflates a title bar layout into this FrameLayout and keeps references to its title text, title
 * icon, start icon and end icon. Callers configure it through setters that return the view itself,
 * so calls can be chained. The setters differ in whether they change visibility: setTitleIcon and
 * setEndIcon show their icon, while setStartIcon leaves the layout's initial visibility alone.
 */
package com.bravedor.catcorpus.wigiet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bravedor.catcorpus.R

class TitleView : FrameLayout {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private val titleView: TextView
    private val startIcon: ImageView
    private val endIcon: ImageView
    private val titleIcon: ImageView

    /**
     * Runs after super in every constructor. Inflating with this as the root attaches the layout's
     * children to this view, where the findViewById lookups find them.
     */
    init {
        // 标题栏布局
        val root = inflate(context, 2131427486, this)
        titleView = root.findViewById(R.id.tv_title)
        startIcon = root.findViewById(R.id.iv_first)
        endIcon = root.findViewById(R.id.iv_end_first)
        titleIcon = root.findViewById(R.id.iv_title_icon)
    }

    /**
     * An iconId of 0 leaves the title icon as it was, so an icon shown earlier stays visible.
     */
    fun setTitle(title: CharSequence, @DrawableRes iconId: Int = 0): TitleView {
        titleView.text = title
        if (iconId != 0) {
            titleIcon.visibility = View.VISIBLE
            titleIcon.setImageResource(iconId)
        }
        return this
    }

    /**
     * Unlike setTitle, this always shows the icon, even for 0.
     */
    fun setTitleIcon(@DrawableRes iconId: Int): TitleView {
        titleIcon.setImageResource(iconId)
        titleIcon.visibility = View.VISIBLE
        return this
    }

    /**
     * Gives callers the view itself for changes these setters do not cover.
     */
    fun getTitleIconView() = titleIcon

    fun setEndIcon(@DrawableRes iconId: Int): TitleView {
        endIcon.visibility = View.VISIBLE
        endIcon.setImageResource(iconId)
        return this
    }

    /**
     * Does not make the start icon visible, so its visibility stays as the layout defines it.
     */
    fun setOnStartClickListener(block: ()->Unit): TitleView {
        startIcon.setOnClickListener {
            block()
        }
        return this
    }

    fun setOnEndClickListener(block: ()->Unit): TitleView {
        endIcon.setOnClickListener {
            block()
        }
        return this
    }

    /**
     * Binds the same block to both the title text and its icon. Each call replaces the previous
     * listeners on both.
     */
    fun setOnTitleClickListener(block: ()->Unit): TitleView {
        titleView.setOnClickListener {
            block()
        }
        titleIcon.setOnClickListener {
            block()
        }
        return this
    }

    /**
     * Unlike setEndIcon, this does not change visibility.
     */
    fun setStartIcon(@DrawableRes iconId: Int): TitleView {
        startIcon.setImageResource(iconId)
        return this
    }

}
