/*
 * Reads the RoundView styleable attributes once at construction and sets the layout's background
 * to a rounded rectangle built by DrawableFactory. Negative radii are clamped to zero. A positive
 * cornerRadius gives one radius for all corners. Otherwise the four per-corner radii are used. No
 * setters exist, so the look is fixed after inflation.
 */
package com.bravedor.catcorpus.wigiet

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DrawableFactory
import com.bravedor.catcorpus.R

class RoundConstrainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)  {
    /**
     * These fields are read only during init. Changing them later would not rebuild the
     * background.
     */
    private var cornerRadius: Float
    private var solidColor: Int
    private var strokeColor: Int
    private var strokeWidth: Float
    private var bottomRightRadius: Float
    private var bottomLeftRadius: Float
    private var topLeftRadius: Float
    private var topRightRadius: Float

    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        // 按 RoundView 属性的下标读取
        cornerRadius = typed.getDimension(2, 0f)
        solidColor = typed.getColor(3, 0)
        strokeColor = typed.getColor(4, 0)
        strokeWidth = typed.getDimension(5, 0f)

        bottomRightRadius = typed.getDimension(6, 0f)
        bottomLeftRadius = typed.getDimension(7, 0f)
        topLeftRadius = typed.getDimension(0, 0f)
        topRightRadius = typed.getDimension(1, 0f)

        typed.recycle()

        // Clamping to zero keeps the cornerRadius > 0 test below choosing between the uniform and
        // per-corner shapes.
        if (cornerRadius < 0) {
            cornerRadius = 0f
        }
        if (bottomRightRadius < 0) {
            bottomRightRadius = 0f
        }
        if (bottomLeftRadius < 0) {
            bottomLeftRadius = 0f
        }
        if (topLeftRadius < 0) {
            topLeftRadius = 0f
        }
        if (topRightRadius < 0) {
            topRightRadius = 0f
        }

        // For example, cornerRadius 8 dp ignores the per-corner values. cornerRadius 0 with
        // topLeftRadius 12 dp gives only that corner rounded. strokeWidth.toInt() truncates, so
        // 1.5 px becomes 1.
        background = if (cornerRadius > 0) {
            DrawableFactory.createRoundedRect(
                solidColor, strokeColor, strokeWidth.toInt(), cornerRadius
            )
        } else {
            DrawableFactory.createRoundedRect(
                solidColor, strokeColor, strokeWidth.toInt(),
                cornerRadius,
                topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
            )
        }
    }
}
