/*
 * Holds one shared composable lambda that renders BookListHeaderOtherUserPreview, so callers can
 * reuse a single instance instead of creating a new lambda.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$BookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreviewKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(-2023315612, false, @Composable {
            BookListHeaderOtherUserPreview()
        }) as @Composable () -> Unit
}
