package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatInbox.kt: loaded inbox preview */

internal val groupChatInboxLoadedPreviewLambda1: @Composable () -> Unit =  { GroupChatInboxLoadedPreview() }
