/*
 * Keeps a single composable lambda instance that invokes FableReaderHud2NightModePreview2 with no
 * arguments.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHud2NightModePreview2ReaderFableReaderHud2NightModePreview2Kt` {
    /**
     * As an object property, it is initialized on first access to the object and then shared.
     */
    internal val `lambda-1` = composableLambdaInstance(
        key = 1146287559,
        tracked = false,
        block = @Composable {
            FableReaderHud2NightModePreview2()
        }
    )
}
