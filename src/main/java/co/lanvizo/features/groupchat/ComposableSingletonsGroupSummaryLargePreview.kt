package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatParticipants.kt: large group summary preview */

internal val groupSummaryLargePreviewLambda1: @Composable () -> Unit =  { GroupSummaryLargePreview() }
