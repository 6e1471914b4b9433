/*
 * Provides a single composable lambda, created once, that invokes HudButtonRowNight.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$HudButtonRowNightHudHudButtonRowNightKt` {
    /**
     * As an untracked lambda, it records no reader scopes in the runtime, and its block is never
     * swapped after creation.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = -2123631057,
        tracked = false,
        block = @Composable {
            HudButtonRowNight()
        }
    )
}
