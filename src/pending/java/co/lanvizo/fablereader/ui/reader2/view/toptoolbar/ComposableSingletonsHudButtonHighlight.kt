/*
 * Stores one composable lambda, shared by all users, whose block calls HudButtonHighlight.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$HudButtonHighlightHudHudButtonHighlightKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = 1075700015,
        tracked = false,
        block = @Composable {
            // The block returns Unit, which matches the no-argument composable lambda type.
            HudButtonHighlight()
        }
    )
}
