/*
 * Keeps a single reusable composable lambda whose only work is calling
 * BookTitleWithClubTitleNightMode.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$BookTitleWithClubTitleNightModeHudBookTitleWithClubTitleNightModeKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = -786247441,
        tracked = false,
        block = @Composable {
            BookTitleWithClubTitleNightMode()
        }
    )
}
