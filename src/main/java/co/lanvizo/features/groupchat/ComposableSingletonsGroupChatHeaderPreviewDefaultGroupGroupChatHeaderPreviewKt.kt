/*
 * Holds one shared composable lambda that renders GroupChatHeaderPreview, so callers can reuse the
 * same instance rather than build a new one.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$GroupChatHeaderPreviewDefaultGroupGroupChatHeaderPreviewKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(-1385895720, false, @Composable {
            GroupChatHeaderPreview()
        }) as @Composable () -> Unit
}
