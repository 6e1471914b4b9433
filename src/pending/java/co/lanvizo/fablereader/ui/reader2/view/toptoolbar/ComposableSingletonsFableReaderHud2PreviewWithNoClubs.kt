/*
 * Offers one shared composable lambda whose only action is calling
 * FableReaderHud2PreviewWithNoClubs.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Backticks let the name hold a dollar sign, which unquoted Kotlin identifiers do not allow.
 */
@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHud2PreviewWithNoClubsReaderFableReaderHud2PreviewWithNoClubsKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = 2062444207,
        tracked = false,
        block = @Composable {
            FableReaderHud2PreviewWithNoClubs()
        }
    )
}
