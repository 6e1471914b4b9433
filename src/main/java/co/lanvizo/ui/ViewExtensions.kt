package co.lanvizo.ui

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * The target state is stored in a tag keyed by "fadeTo".hashCode(), so a repeat call during a
 * running fade can be detected.
 */
fun View.fadeTo(visible: Boolean, duration: Long = 500) {
    val tag = "fadeTo".hashCode()
    // return if the view is already at the destination state. If we return here but current tag isn't null,
    // means this animation was called when an earlier one was still running. So continue with
    // animation to reverse it
    if (visible == isVisible() && animation == null && getTag(tag) == null) {
        return
    }

    // if there was an animation left and it was of same nature
    if (getTag(tag) == visible) {
        return
    }

    setTag(tag, visible)
    setTag("fadeToAlpha".hashCode(), 1f)
    if (visible) {
        if (alpha == 1f) {
            alpha = 0f // makes sure when fading is restarted, there's no visual jumps
        }
    }

    // The alpha animation cancels any running one on this view, which lets a reversed call turn
    // back mid-fade.
    animate()
        .alpha(if (visible) 1f else 0f)
        .withStartAction {
            if (visible) {
                // The view is shown at the start so the fade-in is visible; hiding waits until the
                // end.
                this.visibility = View.VISIBLE
            }
        }
        .withEndAction {
            // The tag is cleared so a later call is not taken as a repeat of this finished fade.
            setTag(tag, null)
            if (isAttachedToWindow) {
                if (!visible) {
                    this.visibility = View.GONE
                }
            }
        }
        .setInterpolator(FastOutSlowInInterpolator())
        .setDuration(duration)
        .start()
}

fun View.setBgTintCompat(@ColorRes color: Int) {
    val drawable = DrawableCompat.wrap(background)
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
}

fun AppCompatImageView.setColorFilterCompat(@ColorRes color: Int) {
    this.setColorFilter(ContextCompat.getColor(context, color))
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * Measures the view at the parent's exact width with unbounded height; this overwrites the view's
 * measured size.
 */
fun View.getHeight(parent: View): Int {
    val parentWidth: Int = parent.getWidth()
    val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)
    measure(widthSpec, heightSpec)
    return measuredHeight
}

val Bitmap.defaultRect
    get() = Rect(0, 0, this.width, this.height)

/**
 * Leading and trailing whitespace are not counted; for example, "  ab " gives 2.
 */
fun EditText.trimmedLength(): Int = text.trim().length
