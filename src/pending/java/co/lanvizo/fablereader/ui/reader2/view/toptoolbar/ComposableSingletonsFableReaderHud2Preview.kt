/*
 * Stores one composable lambda that runs FableReaderHud2Preview each time a composition invokes
 * it.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHud2PreviewReaderFableReaderHud2PreviewKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = 1571747515,
        tracked = false,
        block = @Composable {
            // Nothing is passed in, so the output depends only on what the called function reads
            // itself.
            FableReaderHud2Preview()
        }
    )
}
