/*
 * Holds a single composable lambda, created once, which calls
 * FableReaderHud2PreviewWithNoClubsNightMode.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHud2PreviewWithNoClubsNightModeReaderFableReaderHud2PreviewWithNoClubsNightModeKt` {
    /**
     * The instance is untracked and never replaced, so a caller holding it sees the same block on
     * every composition.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = -1731357657,
        tracked = false,
        block = @Composable {
            FableReaderHud2PreviewWithNoClubsNightMode()
        }
    )
}
