/*
 * Draws a pill-shaped on/off switch directly on the canvas. isOpen holds the logical state, while
 * progress, from 0 to 1, drives what is drawn: the track colour blend, the fading outline and the
 * thumb position. A click calls toggle, which flips isOpen, notifies the listener at once and
 * animates progress over 200 ms, redrawing on each frame. setIsOpen jumps straight to the end
 * value without animating or notifying the listener.
 */
package com.bravedor.catcorpus.wigiet

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.DensityUtil

class SwitchButton : View {

    constructor(context: Context) : super(context)
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private var onChangeListener: ((Boolean)->Unit)? = null
    private val paint = Paint()
    private val trackOffColor = context.resources.getColor(2131034159)
    private val trackOnColor = context.resources.getColor(2131034338)
    private val thumbColor = context.resources.getColor(2131034338)
    /**
     * Used both as the width of the outline ring and as the gap between the thumb and the track
     * edge.
     */
    private val strokeWidth = DensityUtil.dp2px(1.5f, context)
    private val strokeColor = context.resources.getColor(2131034166)

    /**
     * During an animation isOpen already holds the new state, while progress is still moving
     * toward it.
     */
    private var isOpen = false
    fun isOpen(): Boolean = isOpen

    private var progress = 0f  // 0-1

    /**
     * Sets the state without calling the listener, for example when restoring a saved value.
     */
    fun setIsOpen(isOpen: Boolean) {
        this.isOpen = isOpen
        this.progress = if (isOpen) 1f else 0f
        invalidate()
    }

    /**
     * Acts only when progress rests at 0 or 1, so clicks during the 200 ms animation are ignored.
     * The target comes from progress, not from isOpen, and the listener fires before the animation
     * starts.
     */
    fun toggle() {
        if (progress == 0f || progress == 1f) {
            isOpen = !isOpen
            onChangeListener?.invoke(isOpen)
            val animateTo = if (progress == 0f) 1f else 0f
            ValueAnimator.ofFloat(progress, animateTo).apply {
                duration = 200L
                addUpdateListener {
                    progress = it.animatedValue as Float
                    postInvalidate()
                }
                start()
            }
        }
    }

    init {
        paint.isAntiAlias = true
        setOnClickListener {
            toggle()
        }
    }

    /**
     * Interpolates each ARGB channel in a straight line. For example, red 200 toward 100 at
     * progress 0.25 gives 200 + 0.25 * (-100) = 175. toInt truncates toward zero.
     */
    private fun blendColor(originColor: Int, targetColor: Int, progress: Float): Int {
        val originA = Color.alpha(originColor)
        val targetA = Color.alpha(targetColor)
        val originR = Color.red(originColor)
        val targetR = Color.red(targetColor)
        val originG = Color.green(originColor)
        val targetG = Color.green(targetColor)
        val originB = Color.blue(originColor)
        val targetB = Color.blue(targetColor)
        val newA = (originA + progress * (targetA - originA)).toInt()
        val newR = (originR + progress * (targetR - originR)).toInt()
        val newG = (originG + progress * (targetG - originG)).toInt()
        val newB = (originB + progress * (targetB - originB)).toInt()
        return Color.argb(newA, newR, newG, newB)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as corner radius makes the track ends full semicircles.
        val radius = measuredHeight * 1f / 2
        paint.style = Paint.Style.FILL
        paint.color = blendColor(trackOnColor, trackOffColor, progress)
        canvas.drawRoundRect(
            0f, 0f, measuredWidth * 1f, measuredHeight * 1f, radius, radius, paint
        )
        // Insetting by half the stroke keeps the whole outline inside the view's bounds.
        val inset = strokeWidth / 2
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        // Fades the outline toward transparent black as progress rises. For example, an opaque
        // stroke colour has alpha 127 at progress 0.5 and is invisible at 1.
        val strokeActualColor = blendColor(strokeColor, Color.argb(0, 0, 0, 0), progress)
        paint.color = strokeActualColor
        canvas.drawRoundRect(
            inset, inset, measuredWidth * 1f - inset, measuredHeight * 1f - inset, radius, radius, paint
        )
        // The thumb centre moves from radius to width - radius. For example, a 100x40 view at
        // progress 0.5 gives 20 + 60 * 0.5 = 50.
        val thumbX = radius + ((measuredWidth - measuredHeight) * progress)
        // The thumb is smaller than the track by one stroke width, so it sits inside the outline.
        val thumbRadius = radius - strokeWidth
        paint.style = Paint.Style.FILL
        paint.color = thumbColor
        canvas.drawCircle(thumbX, radius, thumbRadius, paint)
        // A fixed 2 px ring around the thumb, in the same fading colour as the track outline.
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        paint.color = strokeActualColor
        canvas.drawCircle(thumbX, radius, thumbRadius, paint)
    }

    /**
     * Replaces any earlier listener. Only toggle calls it, not setIsOpen.
     */
    fun setOnChangeListener(block: (Boolean)->Unit) {
        onChangeListener = block
    }

}
