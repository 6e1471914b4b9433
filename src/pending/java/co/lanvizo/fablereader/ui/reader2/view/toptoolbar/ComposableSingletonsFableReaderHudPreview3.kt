/*
 * Keeps one reusable composable lambda that renders FableReaderHudPreview3 when invoked.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHudPreview3ReaderFableReaderHudPreview3Kt` {
    /**
     * composableLambdaInstance builds the lambda directly instead of remembering it in a
     * composition, so it can be created outside any composable.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 703661799,
        tracked = false,
        block = @Composable {
            FableReaderHudPreview3()
        }
    )
}
