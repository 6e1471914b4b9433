package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatParticipants.kt: small group summary preview */

internal val groupSummarySmallPreviewLambda1: @Composable () -> Unit =  { GroupSummarySmallPreview() }
