/*
 * A clickable text span that runs the given action on tap and draws in a fixed color without
 * underline.
 */
package app.support

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionSpan(
    private val color: Int,
    private val action: () -> Unit,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
