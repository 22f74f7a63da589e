package com.bravedor.catcorpus.wigiet.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import app.adapter.WheelViewAdapter
import com.bravedor.catcorpus.R
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Scrolling wheel picker: the adapter's items in rows, the one between the two dividers is the
 * current item. Drag or fling to scroll, tap a row to move to it; the wheel always comes to rest
 * on a row and then tells the listener.
 */
class WheelView : View {

    enum class DividerType { FILL, WRAP }

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.pickerview)
        gravity = a.getInt(R.styleable.pickerview_wheelview_gravity, gravity)
        paintOuter.color = a.getColor(R.styleable.pickerview_wheelview_textColorOut, paintOuter.color)
        paintCenter.color = a.getColor(R.styleable.pickerview_wheelview_textColorCenter, paintCenter.color)
        paintDivider.color = a.getColor(R.styleable.pickerview_wheelview_dividerColor, paintDivider.color)
        paintDivider.strokeWidth = a.getDimension(R.styleable.pickerview_wheelview_dividerWidth, paintDivider.strokeWidth)
        lineSpacingMultiplier = a.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier, lineSpacingMultiplier)
        applyTextSize(a.getDimension(R.styleable.pickerview_wheelview_textSize, paintCenter.textSize))
        a.recycle()
    }

    private val density = resources.displayMetrics.density
    private val paintOuter = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFA8A8A8.toInt() }
    private val paintCenter = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2A2A2A.toInt() }
    private val paintDivider = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFD5D5D5.toInt()
        strokeWidth = density
    }
    private val scroller = OverScroller(context)
    private var listener: OnItemSelectedListener? = null
    private var cyclic = true
    private var dividerType = DividerType.FILL
    private var gravity = Gravity.CENTER
    private var lineSpacingMultiplier = 1.6f
    private var itemHeight = 1
    // Item i sits between the dividers when scrollPx == i * itemHeight.
    private var scrollPx = 0
    private var settling = false
    private var lastY = 0f

    init {
        applyTextSize(16 * density)
    }

    var adapter: WheelViewAdapter<*> = object : WheelViewAdapter<String> {
        override fun getItemsCount() = 0
        override fun getItem(index: Int) = ""
    }
        set(value) {
            field = value
            invalidate()
        }

    /** A non-cyclic wheel reports the nearest end when scrolled or set past it. */
    @get:JvmName("currentItemValue")
    var currentItem: Int
        get() {
            val count = adapter.getItemsCount()
            if (count == 0) return 0
            val index = (scrollPx / itemHeight.toFloat()).roundToInt()
            return if (cyclic) index.mod(count) else index.coerceIn(0, count - 1)
        }
        set(index) {
            scroller.forceFinished(true)
            settling = false
            scrollPx = index * itemHeight
            invalidate()
        }

    fun getCurrentItem() = currentItem

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    fun setDividerType(dividerType: DividerType) {
        this.dividerType = dividerType
        invalidate()
    }

    fun setDividerColor(color: Int) {
        paintDivider.color = color
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        paintCenter.color = color
        invalidate()
    }

    /** Size in dp. */
    fun setTextSize(size: Float) {
        if (size <= 0) return
        val current = currentItem
        applyTextSize(size * density)
        scrollPx = current * itemHeight
        requestLayout()
        invalidate()
    }

    private fun applyTextSize(px: Float) {
        paintOuter.textSize = px
        paintCenter.textSize = px
        itemHeight = (px * lineSpacingMultiplier).toInt().coerceAtLeast(1)
    }

    private fun minScroll() = if (cyclic) Int.MIN_VALUE / 2 else 0

    private fun maxScroll() =
        if (cyclic) Int.MAX_VALUE / 2 else (adapter.getItemsCount() - 1).coerceAtLeast(0) * itemHeight

    private fun moveTo(px: Int) {
        scrollPx = px.coerceIn(minScroll(), maxScroll())
        invalidate()
    }

    private fun scrollTo(target: Int) {
        settling = true
        scroller.startScroll(0, scrollPx, 0, target.coerceIn(minScroll(), maxScroll()) - scrollPx, 200)
        postInvalidateOnAnimation()
    }

    private fun settle() = scrollTo((scrollPx / itemHeight.toFloat()).roundToInt() * itemHeight)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            settling = false
            scroller.fling(0, scrollPx, 0, -velocityY.toInt(), 0, 0, minScroll(), maxScroll())
            postInvalidateOnAnimation()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            scrollTo(((scrollPx + e.y - height / 2f) / itemHeight).roundToInt() * itemHeight)
            return true
        }
    })

    override fun computeScroll() {
        if (!scroller.computeScrollOffset()) return
        moveTo(scroller.currY)
        when {
            !scroller.isFinished -> postInvalidateOnAnimation()
            !settling -> settle()
            else -> {
                settling = false
                listener?.onItemSelected(currentItem)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                moveTo(scrollPx + (lastY - event.y).toInt())
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!handled) settle()
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val top = centerY - itemHeight / 2f
        val bottom = centerY + itemHeight / 2f
        var left = 0f
        var right = width.toFloat()
        val count = adapter.getItemsCount()
        val first = floor(scrollPx / itemHeight.toFloat()).toInt() - VISIBLE_ROWS / 2 - 1
        for (i in first..first + VISIBLE_ROWS + 2) {
            val index = if (cyclic && count > 0) i.mod(count) else i
            if (index < 0 || index >= count) continue
            val y = centerY + i * itemHeight - scrollPx
            val center = y > top && y <= bottom
            val paint = if (center) paintCenter else paintOuter
            val text = adapter.getItem(index).toString()
            val textWidth = paint.measureText(text)
            val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> paddingLeft.toFloat()
                Gravity.RIGHT -> width - paddingRight - textWidth
                else -> (width - textWidth) / 2
            }
            if (center && dividerType == DividerType.WRAP) {
                left = x - itemHeight / 4f
                right = x + textWidth + itemHeight / 4f
            }
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
        canvas.drawLine(left, top, right, top, paintDivider)
        canvas.drawLine(left, bottom, right, bottom, paintDivider)
    }

    companion object {
        private const val VISIBLE_ROWS = 5
    }
}
