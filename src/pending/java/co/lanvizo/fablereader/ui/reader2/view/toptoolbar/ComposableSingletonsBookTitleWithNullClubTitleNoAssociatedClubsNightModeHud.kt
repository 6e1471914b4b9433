/*
 * Provides a single composable lambda, built once, that renders
 * BookTitleWithNullClubTitleNoAssociatedClubsNightMode.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$BookTitleWithNullClubTitleNoAssociatedClubsNightModeHudBookTitleWithNullClubTitleNoAssociatedClubsNightModeKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = -5804241,
        tracked = false,
        block = @Composable {
            BookTitleWithNullClubTitleNoAssociatedClubsNightMode()
        }
    )
}
