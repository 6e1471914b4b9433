/*
 * Holds one shared composable lambda that, when invoked, renders BookTitleWithClubTitle with no
 * arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$BookTitleWithClubTitleHudBookTitleWithClubTitleKt` {
    /**
     * Created once when the object initializes, so every access returns this same instance.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 246134063,
        tracked = false,
        block = @Composable {
            BookTitleWithClubTitle()
        }
    )
}
