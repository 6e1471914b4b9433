package co.lanvizo.ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Styles the span as bold text in the given color. A tap does nothing unless a subclass overrides
 * onClick.
 */
open class SeeMoreSpan(private val isUnderline: Boolean, val color: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isUnderline
        ds.color = color
        ds.typeface = Typeface.DEFAULT_BOLD
    }

    //Make this open or override in classes that use this
    override fun onClick(widget: View) {
        //Do Nothing Here
    }
}
