/*
 * Draws a vertical picker that shows adapter items in rows around a fixed centre band between two
 * divider lines. All motion is one pixel offset, scrollPx, with each item itemHeight tall. Finger
 * drags change the offset directly in onTouchEvent, while flings and snaps run through an
 * OverScroller whose positions computeScroll applies frame by frame. When a fling ends,
 * computeScroll starts a short snap to the nearest row, and the listener is called only when such
 * a snap finishes. In cyclic mode the offset is nearly unbounded and indices wrap modulo the item
 * count; otherwise the offset is clamped between the first and last rows.
 */
package com.bravedor.catcorpus.wigiet.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import app.adapter.WheelViewAdapter;

import com.bravedor.catcorpus.R;

/**
 * Scrolling wheel picker: rows of the adapter's items, the one between the two dividers is the
 * current item. Drag or fling to scroll, tap a row to move to it; the wheel always stops on a row
 * and then tells the listener.
 */
public class WheelView extends View {

    /**
     * FILL lets the dividers span the full width; WRAP narrows them to the centre item's text plus
     * a quarter of itemHeight on each side.
     */
    public enum DividerType { FILL, WRAP }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Used for the measured height; onDraw paints extra rows beyond these so rows cut off at the
     * edges are filled.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;

    private WheelViewAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private DividerType dividerType = DividerType.FILL;
    private int gravity = Gravity.CENTER;
    /**
     * itemHeight is the text size times this value: 16dp text at density 2 is 32px, which gives an
     * itemHeight of 51px.
     */
    private float lineSpacingMultiplier = 1.6f;
    private int itemHeight;
    // Item i sits between the dividers when scrollPx == i * itemHeight.
    private int scrollPx;
    /**
     * True while the scroller runs a snap started by scrollTo and false during a fling;
     * computeScroll reads it to choose between snapping and notifying.
     */
    private boolean settling;
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls by the finger's movement since
     * that event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel defaults of 16dp text and a 1dp divider; XML attributes replace them when present.
        float density = getResources().getDisplayMetrics().density;
        float textSize = 16 * density;
        int colorOut = 0xFFA8A8A8;
        int colorCenter = 0xFF2A2A2A;
        int colorDivider = 0xFFD5D5D5;
        float dividerWidth = density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pickerview);
            gravity = a.getInt(R.styleable.pickerview_wheelview_gravity, gravity);
            colorOut = a.getColor(R.styleable.pickerview_wheelview_textColorOut, colorOut);
            colorCenter = a.getColor(R.styleable.pickerview_wheelview_textColorCenter, colorCenter);
            colorDivider = a.getColor(R.styleable.pickerview_wheelview_dividerColor, colorDivider);
            dividerWidth = a.getDimension(R.styleable.pickerview_wheelview_dividerWidth, dividerWidth);
            textSize = a.getDimension(R.styleable.pickerview_wheelview_textSize, textSize);
            // Read before applyTextSize below, so a multiplier set in XML already shapes
            // itemHeight.
            lineSpacingMultiplier = a.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier,
                    lineSpacingMultiplier);
            a.recycle();
        }
        paintOuter.setColor(colorOut);
        paintCenter.setColor(colorCenter);
        paintDivider.setColor(colorDivider);
        paintDivider.setStrokeWidth(dividerWidth);
        applyTextSize(textSize);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is not a snap: clearing settling makes computeScroll snap to a row when
                // the fling ends, instead of reporting a selection.
                settling = false;
                // The velocity is negated because an upward fling (negative velocityY) must
                // increase scrollPx to reveal later items; the min and max bounds stop a
                // non-cyclic wheel at its ends.
                scroller.fling(0, scrollPx, 0, (int) -velocityY, 0, 0, minScroll(), maxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap's distance from the view centre into a whole row. With
                // itemHeight 50, scrollPx 100, height 250 and a tap at y 180, (100 + 180 − 125) /
                // 50 = 3.1, which rounds to 3, so the target is 150, one row below.
                scrollTo(Math.round((scrollPx + e.getY() - getHeight() / 2f) / itemHeight) * itemHeight);
                return true;
            }
        });
    }

    public WheelViewAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelViewAdapter<?> adapter) {
        this.adapter = adapter;
        // Only a redraw is needed, because the height depends on the text size and not on the
        // adapter.
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        if (size <= 0) return;
        // The current item is read before itemHeight changes, and scrollPx is rebuilt from it so
        // the same item stays centred.
        int current = getCurrentItem();
        applyTextSize(size * getResources().getDisplayMetrics().density);
        scrollPx = current * itemHeight;
        requestLayout();
        invalidate();
    }

    /** A non-cyclic wheel reports the nearest end when scrolled or set past it. */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) return 0;
        // Picks the nearest row by rounding: scrollPx 130 with itemHeight 50 gives 2.6, so row 3.
        // When cyclic, index −1 of 5 items wraps to 4; otherwise the index is clamped to
        // 0..count−1.
        int index = Math.round(scrollPx / (float) itemHeight);
        return cyclic ? floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setCurrentItem(int index) {
        // Stops any fling or snap, so computeScroll neither moves the wheel away nor reports
        // afterwards; this path never calls the listener.
        scroller.forceFinished(true);
        settling = false;
        scrollPx = index * itemHeight;
        invalidate();
    }

    private void applyTextSize(float px) {
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        // At least 1, so the divisions by itemHeight in the scroll and draw code never divide by
        // zero.
        itemHeight = Math.max(1, (int) (px * lineSpacingMultiplier));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int floorMod(int i, int n) {
        // Unlike %, this gives 0..n−1 for positive n even when i is negative: floorMod(−1, 5) =
        // ((−1 % 5) + 5) % 5 = 4.
        return ((i % n) + n) % n;
    }

    private int minScroll() {
        // Half of the int range leaves headroom, so adding a drag delta to an in-range offset
        // stays within int.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        // For a non-cyclic wheel this is the last item's offset (10 items × 50 = 450); an empty
        // adapter gives 0.
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, count() - 1) * itemHeight;
    }

    private void moveTo(int px) {
        // Every offset change from drags and from the scroller passes through this clamp.
        scrollPx = Math.max(minScroll(), Math.min(maxScroll(), px));
        invalidate();
    }

    private void scrollTo(int target) {
        // Clamped before starting, so the 200 ms animation ends on a reachable offset.
        target = Math.max(minScroll(), Math.min(maxScroll(), target));
        settling = true;
        scroller.startScroll(0, scrollPx, 0, target - scrollPx, 200);
        postInvalidateOnAnimation();
    }

    private void settle() {
        // Rounds to the nearest multiple of itemHeight: 130 with itemHeight 50 snaps to 150.
        scrollTo(Math.round(scrollPx / (float) itemHeight) * itemHeight);
    }

    @Override
    public void computeScroll() {
        // Returns without changes when no animation is running; otherwise applies this frame's
        // position.
        if (!scroller.computeScrollOffset()) return;
        moveTo(scroller.getCurrY());
        // Keeps requesting frames until the scroller finishes; the finishing frame then either
        // starts a snap after a fling or reports the item after a snap.
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (!settling) {
            settle();
        } else {
            settling = false;
            if (listener != null) listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first; its result tells ACTION_UP whether a fling
        // or a tap has already started an animation.
        boolean handled = gestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or snap, so the finger takes over from the
                // current offset.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from taking over the gesture while the wheel is being
                // dragged.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(scrollPx + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no fling or tap, releasing the finger snaps the current offset to the
                // nearest row.
                if (!handled) settle();
                break;
        }
        // Always true, so the view receives the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height requests five rows, 5 × 51 = 255px for example, within the parent's limits;
        // the width uses the default size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        int count = count();
        // Starts a row above the top visible row: scrollPx 130 with itemHeight 50 gives floor(2.6)
        // − 2 − 1 = −1, so the loop covers i = −1 to 6.
        int first = (int) Math.floor(scrollPx / (float) itemHeight) - VISIBLE_ROWS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ROWS + 2; i++) {
            // Outside cyclic mode, indices outside 0..count−1 are skipped, and so is every row
            // when the adapter is empty.
            int index = cyclic && count > 0 ? floorMod(i, count) : i;
            if (index < 0 || index >= count) continue;
            // Row i's vertical centre in view coordinates; it equals centerY exactly when scrollPx
            // = i × itemHeight.
            float y = centerY + i * itemHeight - scrollPx;
            // A row uses the centre paint once its centre lies within the band (top, bottom].
            boolean center = y > top && y <= bottom;
            Paint paint = center ? paintCenter : paintOuter;
            String text = String.valueOf(adapter.getItem(index));
            float width = paint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2;
            }
            // left and right start at the full width; WRAP narrows them to the centred text's span
            // plus padding.
            if (center && dividerType == DividerType.WRAP) {
                left = x - itemHeight / 4f;
                right = x + width + itemHeight / 4f;
            }
            // Subtracting half of descent + ascent (ascent is negative) centres the glyphs
            // vertically on y.
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // The dividers are drawn after the text, on the top and bottom edges of the centre band.
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }
}
