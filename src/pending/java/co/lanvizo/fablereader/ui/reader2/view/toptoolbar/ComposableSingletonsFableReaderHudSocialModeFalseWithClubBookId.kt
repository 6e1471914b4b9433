/*
 * Holds one composable lambda that, when run, calls FableReaderHudSocialModeFalseWithClubBookId
 * with no arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHudSocialModeFalseWithClubBookIdReaderFableReaderHudSocialModeFalseWithClubBookIdKt` {
    /**
     * The name lambda-1 needs backticks because a hyphen is not legal in an unquoted Kotlin name.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 2055266159,
        tracked = false,
        block = @Composable {
            FableReaderHudSocialModeFalseWithClubBookId()
        }
    )
}
