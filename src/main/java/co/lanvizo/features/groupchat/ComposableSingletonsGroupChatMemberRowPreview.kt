package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatMembersListScreen.kt: member row preview */

internal val groupChatMemberRowPreviewLambda1: @Composable () -> Unit =  { GroupChatMemberRowPreview() }
