package co.lanvizo.fable.ui.main.animators

import android.animation.ValueAnimator
import android.view.View

/**
 * Animators that drive one property of a view from a start to an end value.
 */
object ValueAnimators {

    /** Animates the view's layout height, requesting a layout on every frame. */
    fun buildViewHeightAnimator(view: View, startHeight: Int, endHeight: Int, duration: Long? = null): ValueAnimator =
        ValueAnimator.ofInt(startHeight, endHeight).apply {
            duration?.let { this.duration = it }
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
            }
        }

    /** Animates the view's alpha. */
    fun buildViewAlphaAnimator(view: View, startAlpha: Float, endAlpha: Float, duration: Long? = null): ValueAnimator =
        ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            duration?.let { this.duration = it }
            addUpdateListener { view.alpha = it.animatedValue as Float }
        }
}
