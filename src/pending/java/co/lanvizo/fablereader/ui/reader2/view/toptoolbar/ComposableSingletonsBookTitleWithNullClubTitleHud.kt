/*
 * Wraps a call to BookTitleWithNullClubTitle in one composable lambda held for reuse.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$BookTitleWithNullClubTitleHudBookTitleWithNullClubTitleKt` {
    /**
     * With tracked set to false, the runtime does not record the composition scopes that invoke
     * this lambda, so they are not invalidated through it.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = -1275781841,
        tracked = false,
        block = @Composable {
            BookTitleWithNullClubTitle()
        }
    )
}
