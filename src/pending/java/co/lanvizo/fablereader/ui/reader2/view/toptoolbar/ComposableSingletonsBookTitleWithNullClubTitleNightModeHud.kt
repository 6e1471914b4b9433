/*
 * Supplies one stored composable lambda that calls BookTitleWithNullClubTitleNightMode when the
 * runtime runs it.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$BookTitleWithNullClubTitleNightModeHudBookTitleWithNullClubTitleNightModeKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = -1879631441,
        tracked = false,
        block = @Composable {
            // The call takes no parameters, so the lambda captures nothing and one instance can
            // serve every use.
            BookTitleWithNullClubTitleNightMode()
        }
    )
}
