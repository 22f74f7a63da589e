/*
 * Shows a fixed drawable resource, which Glide loads into the view as soon as it is built, so no
 * further call is needed.
 */
package com.bravedor.catcorpus.wigiet

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class LoadingView  : AppCompatImageView {

    constructor(context: Context) : this(context, null)
    /**
     * Both shorter constructors chain to the three-argument one, so the load runs whichever way
     * the view is created.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int)
            : super(context, attr, defStyleAttr) {
        // 加载中的动图资源
        Glide.with(this).load(2131492906).into(this)
    }

}
