/*
 * Renders a chat message's text in one of three styles, chosen by the kind of message. Discussion
 * prompts get a green subhead, messages with a review attachment get plain body text, and all
 * others go through MessageText along with the tap callbacks and clubModType. The first two
 * branches show nothing when text is null.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun MessageItemText(
  message: ChatMessage,
  clubModType: ModeratorType,
  onMessageUrlTap: (String) -> Unit,
  onMessageMentionTap: (String) -> Unit
) {
  // The prompt check comes first, so a prompt that also has a review attachment still gets the
  // prompt style.
  if (message.isDiscussionPrompt()) {
    message.text?.let {
      Text(
        text = it,
        modifier = Modifier
          .padding(
            top = FableDimens.grid1
          ),
        color = FableColors.Legacy.fableGreen,
        style = FableTextStyles.SubHead.s
      )
    }
  } else if (message.hasReviewAttachment()) {
    message.text?.let {
      Text(
        text = it,
        color = FableColors.Legacy.mediumDark,
        style = FableTextStyles.Body.m
      )
    }
  } else {
    MessageText(
      message,
      clubModType,
      onMessageUrlTap,
      modifier = Modifier.padding(top = FableDimens.grid1),
      FableColors.Legacy.greyDark,
      FableTextStyles.Body.l,
      onMessageMentionTap
    )
  }
}
