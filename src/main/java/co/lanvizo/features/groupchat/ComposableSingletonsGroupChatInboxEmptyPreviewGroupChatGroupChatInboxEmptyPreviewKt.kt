/*
 * Holds one shared composable lambda that renders GroupChatInboxEmptyPreview, so callers can reuse
 * the same instance rather than build a new one.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$GroupChatInboxEmptyPreviewGroupChatGroupChatInboxEmptyPreviewKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(-648639724, false, @Composable {
            GroupChatInboxEmptyPreview()
        }) as @Composable () -> Unit
}
