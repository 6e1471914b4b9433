/*
 * Keeps a single reusable composable lambda that invokes
 * FableReaderHudSocialModeTrueHighlightsFalse.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHudSocialModeTrueHighlightsFalseReaderFableReaderHudSocialModeTrueHighlightsFalseKt` {
    /**
     * Changing this key gives the runtime a different group identity, so existing composition
     * state for this lambda would not be matched.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 698500783,
        tracked = false,
        block = @Composable {
            FableReaderHudSocialModeTrueHighlightsFalse()
        }
    )
}
