/*
 * Touch listener that turns taps on a TextView into clicks on ClickableSpans in a given Spannable.
 * It maps the touch point into the layout's coordinates to find a character offset, then looks up
 * spans at that offset. The Spannable must be the same text the TextView lays out, or the offsets
 * will point at the wrong spans.
 */
package co.lanvizo.utils

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class TouchTextViewListener(
    private val spannable: Spannable
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        var handled = false
        if (v is TextView) {
            // Only press and release are handled; moves and cancels fall through and return false.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                val xValue = event.x.toInt()
                val yValue = event.y.toInt()
                // Padding is subtracted and scroll added so the point is in the layout's own
                // coordinates.
                val x: Int = xValue - v.getTotalPaddingLeft()
                val y: Int = yValue - v.getTotalPaddingTop()
                val layoutX: Int = x + v.getScrollX()
                val layoutY: Int = y + v.getScrollY()
                val layout: Layout = v.getLayout()
                val line: Int = layout.getLineForVertical(layoutY)
                val offsetForHorizontal: Int = layout.getOffsetForHorizontal(line, layoutX.toFloat())
                val links =
                    spannable.getSpans<ClickableSpan>(offsetForHorizontal, offsetForHorizontal, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    // On press the link's range is selected to highlight it; the click itself
                    // waits for release.
                    if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(
                            spannable,
                            spannable.getSpanStart(links[0]),
                            spannable.getSpanEnd(links[0])
                        )
                    } else if (action == MotionEvent.ACTION_UP) {
                        // When several spans overlap, only the first one returned is clicked.
                        links[0].onClick(v)
                    }
                    // Returning true consumes the event so the TextView does not also treat the
                    // tap.
                    handled = true
                }
                if (!handled) {
                    // A touch away from any link clears an earlier highlight.
                    Selection.removeSelection(spannable)
                }
            }
        }
        return handled
    }
}
