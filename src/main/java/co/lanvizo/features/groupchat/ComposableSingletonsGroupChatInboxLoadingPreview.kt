package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatInbox.kt: loading inbox preview */

internal val groupChatInboxLoadingPreviewLambda1: @Composable () -> Unit =  { GroupChatInboxLoadingPreview() }
