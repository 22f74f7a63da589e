/*
 * Builds a horizontal bottom-navigation bar from tabs added one by one with addTab. Each tab
 * inflates an item layout, wraps its icon and label in an ItemHolder, and routes clicks to
 * selectTab. selectTab stores the current tag, refreshes the selected flags of every holder, and
 * then notifies the listener. Item widths depend on AppEnv.isPadPhone.
 */
package com.bravedor.catcorpus.wigiet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.AppEnv
import app.util.DensityUtil
import app.util.DrawableFactory
import com.bravedor.catcorpus.R

class NavigationView : LinearLayout {
    /**
     * Kept in insertion order; updateSelection walks all of them.
     */
    private val items = ArrayList<ItemHolder>()

    /**
     * Empty until the first selectTab, so no tab is shown as selected before that call.
     */
    var currentTag = ""
        private set

    /**
     * Receives the selected tag and the optional data passed to selectTab.
     */
    private var onSelectListener: ((String, String?)->Unit)? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun addTab(
        name: String, tag: String, icon: Int,
        iconSelected: Int
    ): NavigationView {
        // 导航项布局
        val view = inflate(context, 2131427412, null)
        val holder = ItemHolder(
            tag, view
        )
        items.add(
            holder.apply {
                // A zero iconSelected means that no separate resource was given, so the same icon
                // serves both states.
                val iconSelected_ = if (iconSelected == 0) {
                    icon
                } else {
                    iconSelected
                }
                this.icon.setImageDrawable(
                    DrawableFactory.createStateDrawable(context, icon, iconSelected_)
                )
                this.nameView.text = name
                // Clicks go through selectTab, so clicking the current tab again does not notify
                // the listener.
                view.setOnClickListener {
                    selectTab(tag)
                }
            }
        )
        addView(view, createItemParams())
        return this
    }

    /**
     * On a pad each item is a fixed 136 dp wide and centred by the gravity. Otherwise each item
     * has zero width and weight 1, so four tabs in 1080 px get 270 px each.
     */
    private fun createItemParams(): LayoutParams {
        return if (AppEnv.isPadPhone) {
            LayoutParams(DensityUtil.dp2px(136), LayoutParams.MATCH_PARENT)
        } else {
            LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
        }
    }

    /**
     * Tags are compared by equality, so items that share a tag are selected together.
     */
    fun updateSelection() {
        items.forEach {
            val selected = currentTag == it.tag
            it.icon.isSelected = selected
            it.nameView.isSelected = selected
        }
    }

    fun setOnTabSelectListener(listener: (String, String?)->Unit): NavigationView {
        this.onSelectListener = listener
        return this
    }

    /**
     * A repeated tag returns early, so data passed with it is dropped. The state is updated before
     * the listener runs, so the listener already sees the new currentTag.
     */
    fun selectTab(tag: String, data: String? = null) {
        if (currentTag == tag) return
        currentTag = tag
        updateSelection()
        onSelectListener?.invoke(tag, data)
    }

    class ItemHolder(
        val tag: String, itemView: View
    ) {
        /**
         * Assumes the inflated item layout contains views with the ids icon and name.
         */
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val nameView = itemView.findViewById<TextView>(R.id.name)
    }

}
