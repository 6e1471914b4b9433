/*
 * Restyles text already set on a TextView by copying it into a new SpannableString, adding spans
 * and setting it back. A composable also picks between a literal string and a string resource.
 */
package co.lanvizo.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Calls changeTextColorInView once for each name. Each call copies the current text along with its
 * spans, so colours applied for earlier names are kept.
 */
fun TextView.changeMentionColors(displayNames: List<String>, @ColorInt color: Int) {
    displayNames.forEach { name ->
        this.changeTextColorInView(name, color) }
}

fun TextView.changeTextColorInView(target: String, @ColorInt colour: Int) {
    val spannableString = SpannableString.valueOf(this.text)
    val sp = SpannableString(spannableString)
    var indexOfTarget = 0
    // Finds each occurrence of target from left to right. indexOf returns -1 once no more remain,
    // which ends the loop.
    while (indexOfTarget >= 0) {
        indexOfTarget = spannableString.indexOf(target, indexOfTarget)
        val fcsTarget = ForegroundColorSpan(colour)
        if (indexOfTarget >= 0) {
            sp.setSpan(
                fcsTarget,
                indexOfTarget,
                indexOfTarget + target.length,
                Spanned.SPAN_USER
            )

            // Moving past the whole match means overlapping occurrences are not coloured twice:
            // "aa" in "aaa" is coloured only at index 0.
            indexOfTarget += target.length
        }
    }
    this.text = sp
}

fun TextView.linkSpan(target: String,
                      @ColorInt colour: Int,
                      action: () -> Unit){
    val spannableString = SpannableString.valueOf(this.text)
    val sp = SpannableString(spannableString)
    var indexOfTarget = 0
    while (indexOfTarget >= 0) {
        indexOfTarget = spannableString.indexOf(target, indexOfTarget)

        if (indexOfTarget < 0) break

        // A new span is made for each match. It colours the text, removes the default underline,
        // and cancels pending input events on the view before running action.
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = colour
                textPaint.isUnderlineText = false
            }

            override fun onClick(view: View) {
                this@linkSpan.cancelPendingInputEvents()
                action()
            }
        }

        // LinkMovementMethod sends touches to ClickableSpans. It is set only when at least one
        // match is found.
        this.apply {
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }

        sp.setSpan(clickableSpan, indexOfTarget, indexOfTarget + target.length, 0)

        indexOfTarget += target.length
    }
    this.text = sp
}

/**
 * Adds a StyleSpan, such as Typeface.BOLD, over the range of each URLSpan in the current text and
 * keeps the links themselves.
 */
fun TextView.setLinkStyle(style: Int) {
    val string = SpannableString(text)
    string.getSpans(0, string.length, URLSpan::class.java).forEach {
        val start = string.getSpanStart(it)
        val end = string.getSpanEnd(it)
        string.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = string
}

@Composable
fun stringOrResource(
    string: String? = null,
    @StringRes resId: Int? = null,
    formatArgs: List<Any> = emptyList()
): String {
    // A non-null string takes precedence over resId, and stringResource is called only when string
    // is null. With neither given, the result is empty.
    val value = string ?: if (resId == null) null else stringResource(resId, *formatArgs.toTypedArray())
    return value.orEmpty()
}
