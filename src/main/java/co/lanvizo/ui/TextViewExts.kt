/*
 * Truncates a TextView to a line limit, appends a tappable expand or collapse label, and tests
 * whether text is ellipsized. addViewMoreResizability saves the full text in the view's tag, waits
 * for one layout pass, cuts the text and hands it to addClickablePartTextViewResizable. That
 * function attaches the click span. A tap restores the tag text and calls addViewMoreResizability
 * again with the opposite label, so the two functions alternate, and the tag must hold the full
 * text before any truncation. The isEllipsized overloads either read the current layout or measure
 * a fresh StaticLayout.
 */
package co.lanvizo.ui

import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat

/**
 * Default collapsed line count, also used when a collapse tap restores the short form.
 */
const val MAX_LINES = 3

fun TextView.addViewMoreResizability(maxLine: Int = MAX_LINES, expandTextResource: Int = R.string.view_more, showViewMore: Boolean) {
    // Only the first call stores the text, so later calls on already truncated text keep the
    // original full text in the tag for the click to restore.
    if (tag == null) {
        tag = this.text
    }

    val expandText = resources.getText(expandTextResource)

    val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the listener run once, although the text change below
            // causes another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val strTruncate: String
            // With no layout yet, the whole text is kept and the label is appended.
            strTruncate = if (layout == null) {
                text.toString()
            } else {
                when {
                    maxLine == 0 -> {
                        // With maxLine 0, the first line is shortened by the label's length, e.g.
                        // a line ending at 40 with a 9-character label keeps 31 characters.
                        val lineEndIndex = layout.getLineEnd(0)
                        val text = text.subSequence(0, lineEndIndex - expandText.length)
                        "$text $expandText"
                    }
                    maxLine in 1..lineCount -> {
                        val lineEndIndex = layout.getLineEnd(maxLine - 1)
                        // The label length is subtracted and added back, so the cut lands exactly
                        // at the end of line maxLine, e.g. the end of the third line for maxLine
                        // 3.
                        val text = text.subSequence(0, lineEndIndex - expandText.length + expandText.length)
                        "$text $expandText"
                    }
                    else -> {
                        // Any other value, such as -1 from the collapse path or a limit above
                        // lineCount, keeps every line, so the full text is shown with the label.
                        val lineEndIndex = layout.getLineEnd(layout.lineCount - 1)
                        val text = text.subSequence(0, lineEndIndex)
                        "$text $expandText"
                    }
                }
            }
            text = strTruncate
            // LinkMovementMethod lets the clickable span below receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(
                addClickablePartTextViewResizable(SpannableString(text.toString()), this@addViewMoreResizability, expandTextResource, showViewMore),
                TextView.BufferType.SPANNABLE
            )
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
}

/**
 * Makes the first occurrence of the label text clickable; if the label is absent, the text comes
 * back unchanged with no span.
 */
private fun addClickablePartTextViewResizable(strSpanned: Spanned, textView: TextView, expandTextResource: Int, viewMore: Boolean): SpannableStringBuilder {
    val expandText = textView.resources.getText(expandTextResource).toString()
    val str = strSpanned.toString()
    val ssb = SpannableStringBuilder(strSpanned)
    if (str.contains(expandText)) {
        ssb.setSpan(object : SeeMoreSpan(isUnderline = false, color = ContextCompat.getColor(textView.context, R.color.fable_primary_gold)) {
            override fun onClick(widget: View) {
                // Reassigning the layout params requests a new layout, so the listener added by
                // the call below gets a pass.
                textView.layoutParams = textView.layoutParams
                textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
                textView.invalidate()
                // viewMore true expands: -1 keeps all lines under the "view less" label. Otherwise
                // the text collapses back to MAX_LINES under "view more".
                if (viewMore) {
                    textView.addViewMoreResizability(-1, R.string.view_less, false)
                } else {
                    textView.addViewMoreResizability(MAX_LINES, R.string.view_more, true)
                }
            }
        }, str.indexOf(expandText), str.indexOf(expandText) + expandText.length, 0)
    }
    return ssb
}

fun TextView.removeLinksUnderline() {

    val spannable = SpannableString(this.text)
    for (urlSpan in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        // Each link is covered by a span with the same URL that draws like a link but turns off
        // underlining.
        val span = object : URLSpan(urlSpan.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(span, spannable.getSpanStart(urlSpan),
            spannable.getSpanEnd(urlSpan), 0)
    }
    this.text = spannable
}

/**
 * Reads the current layout: true if any line has ellipsized characters, false when there is no
 * layout or no lines.
 */
fun TextView.isEllipsized(): Boolean {
    layout?.run {
        val lineCount = this@isEllipsized.lineCount
        this.takeIf { lineCount > 0 }?.let { layout ->
            for (i in 0 until layout.lineCount) {
                if (layout.getEllipsisCount(i) > 0) {
                    return true
                }
            }
        }
    }
    return false
}

fun TextView.isEllipsized(fullText: String, maxLines: Int): Boolean {
    val availableWidth = width - paddingLeft - paddingRight
    // Lays the text out fresh at the content width with the view's paint and spacing, turning each
    // CRLF into a single newline so it counts as one break.
    val staticLayout = StaticLayout(fullText.replace("\r\n", "\n"), paint, availableWidth,
        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
    // True when non-empty text needs more than maxLines lines.
    return staticLayout.lineCount > maxLines && fullText.isNotEmpty()
}
