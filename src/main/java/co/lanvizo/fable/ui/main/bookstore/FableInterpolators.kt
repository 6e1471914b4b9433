/*
 * Holds two shared path interpolators whose curves dip below the start and overshoot the end.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.view.animation.PathInterpolator

object FableInterpolators {
    val easeInOutBack = PathInterpolator(.68f, -0.6f, .32f, 1.6f)

    val custom = PathInterpolator(0.72f, -0.75f, 0.33f, 1.64f)
}
