package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatMembersListScreen.kt: members list header preview */

internal val headerPreviewLambda1: @Composable () -> Unit =  { HeaderPreview() }
