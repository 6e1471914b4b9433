/*
 * Holds one reusable composable lambda whose block calls FableReaderHud2NightModePreview.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHud2NightModePreviewReaderFableReaderHud2NightModePreviewKt` {
    /**
     * Internal visibility limits access to this module, and as a val the lambda is never
     * reassigned.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = -1892518801,
        tracked = false,
        block = @Composable {
            FableReaderHud2NightModePreview()
        }
    )
}
