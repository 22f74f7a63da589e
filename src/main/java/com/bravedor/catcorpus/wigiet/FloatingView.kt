/*
 * Shows a floating action button that the user can drag anywhere by changing its translation, then
 * animates it back inside the parent's bounds on release. On a down event the touch point and the
 * starting translation are recorded. Each move event shifts the translation and may mark the
 * gesture as a drag. Up or cancel starts the snap back through the Scroller, and computeScroll
 * then copies the scroller's position into the translation frame by frame. A gesture marked as a
 * drag skips the superclass handling, so it does not trigger a click.
 */
package com.bravedor.catcorpus.wigiet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingView : FloatingActionButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr)

    /**
     * 贴边回弹用的滚动器
     */
    private val scroller = Scroller(context)

    /**
     * 开始拖拽的坐标
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * 按下时的平移，用来累计整个拖拽的位移
     */
    private var downTranslationX = 0f
    private var downTranslationY = 0f

    /**
     * 是否正在拖拽
     */
    private var dragged = false


    /**
     * Runs as part of drawing. While the scroller is still animating, it copies the scroller's
     * current position into the translation and posts another invalidate, so the next frame
     * continues the snap. Once the scroller finishes, the loop stops.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            translationX = scroller.currX.toFloat()
            translationY = scroller.currY.toFloat()
            postInvalidate()
        }
        super.computeScroll()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                downTranslationX = translationX
                downTranslationY = translationY
            }
            MotionEvent.ACTION_MOVE -> {
                // The view moves with the finger and event.x is in the view's own coordinates, so
                // dx is the step since the previous event, not the total. For example, with touchX
                // at 40, a 5 px move reads 45 and adds 5 to translationX, and the next event reads
                // near 40 again.
                val dx = event.x - touchX
                val dy = event.y - touchY
                moveBy(dx, dy)
                // Movement beyond 3 px on either axis since the down event marks a drag, so release
                // will not count as a click, even when each move is smaller.
                val movedX = translationX - downTranslationX
                val movedY = translationY - downTranslationY
                if (movedX >= 3f || movedX <= -3f || movedY >= 3f || movedY <= -3f) {
                    dragged = true
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // The last step reported by the up event also counts toward a drag, for example a
                // single 4 px jump that no move event delivered.
                val dx = event.x - touchX
                val dy = event.y - touchY
                if (dx >= 3f || dx <= -3f || dy >= 3f || dy <= -3f) {
                    dragged = true
                }
                // The snap runs on every release, plain taps included. It does nothing when the
                // view is already within bounds.
                snapToEdge()
                // The flag is reset for the next gesture. Returning false keeps super.onTouchEvent
                // from running, so no click is performed.
                if (dragged) {
                    dragged = false
                    return false
                }
            }
        }
        // Down events and undragged releases reach the button's normal handling, which includes
        // the pressed state and the click.
        return super.onTouchEvent(event)
    }

    private fun moveBy(x: Float, y: Float) {
        this.translationX = translationX + x
        this.translationY = translationY + y
    }

    /**
     * Compares x (left plus translation) with limits that let the view stick out by half its width
     * at the sides and half its height at the bottom, with the top limit set to its height. It
     * then animates the translation by the difference. For example, with a parent 1080 wide and a
     * view 160 wide, maxRight is 1000, so x = 1050 gives dx = -50.
     */
    private fun snapToEdge() {
        val parent = parent as View
        val maxLeft = 0 - width / 2
        val maxRight = parent.width - width / 2
        val maxTop = height
        val maxBottom = parent.height - height / 2
        val currentX = x
        val currentY = y
        var dx = 0f
        var dy = 0f
        if (x < maxLeft) {
            dx = maxLeft.toFloat() - currentX
        } else if (currentX > maxRight) {
            dx = maxRight.toFloat() - currentX
        }
        if (currentY < maxTop) {
            dy = maxTop.toFloat() - currentY
        } else if (currentY > maxBottom) {
            dy = maxBottom.toFloat() - currentY
        }
        if (dx != 0f || dy != 0f) {
            // The deltas and the start position are cut to whole pixels, so any fraction of a
            // pixel is dropped.
            scroller.startScroll(
                translationX.toInt(), translationY.toInt(),
                dx.toInt(), dy.toInt()
            )
            postInvalidate()
        }
    }

}
