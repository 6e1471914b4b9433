/*
 * Holds a single composable lambda that renders HudButtonHighlightNightMode each time a
 * composition invokes it.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$HudButtonHighlightNightModeHudHudButtonHighlightNightModeKt` {
    /**
     * As an object val, this instance is built once and shared across compositions.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 855091567,
        tracked = false,
        block = @Composable {
            HudButtonHighlightNightMode()
        }
    )
}
