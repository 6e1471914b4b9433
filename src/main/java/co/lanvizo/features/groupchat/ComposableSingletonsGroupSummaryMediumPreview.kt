package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/* GroupChatParticipants.kt: medium group summary preview */

internal val groupSummaryMediumPreviewLambda1: @Composable () -> Unit =  { GroupSummaryMediumPreview() }
