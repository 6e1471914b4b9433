/*
 * Keeps one reusable composable lambda whose only work is calling HudButtonRowDay.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$HudButtonRowDayHudHudButtonRowDayKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = -1949455057,
        tracked = false,
        block = @Composable {
            HudButtonRowDay()
        }
    )
}
