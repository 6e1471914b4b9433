/*
 * Inbox list pieces: a full-width spinner row and one row per group chat. A chat row drops the
 * current user from the recipients before drawing, so the avatars and the joined names show only
 * the other members. The read flag picks the name weight and selection picks a grey background.
 * Two previews render a two-user sample chat seen by user "1", once read and once unread.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ChatUser
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.LastMessagePreview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView

/**
 * Spinner row of the inbox, shown while the first page loads and below the rows while another page exists.
 */
@Composable
internal fun InboxLoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier is extended rather than replaced, so anything it already carries still
    // applies before fillMaxWidth is added.
    LoadingView(
        modifier = modifier.fillMaxWidth(),
        FableDimens.grid5
    )
}

/**
 * One chat of the inbox: the other members' avatars, their names and the last message. Unread chats
 * show their names in bold; the current user is left out of the names.
 */
@Composable
internal fun InboxChatSummaryView(
    modifier: Modifier,
    item: GroupChatSummary,
    recipients: List<ChatUser>,
    isSelected: Boolean,
    myUserId: String,
) {
    // Filtering is by id, not position, so the current user is dropped wherever they sit in the
    // list. With John (id "1") and Jill (id "2") and myUserId "1", others is just Jill. If every
    // recipient is the current user, others is empty, no avatars are passed and the names line is
    // blank.
    val others = recipients.filter { it.id != myUserId }
    // Selected rows get the light grey; other rows stay transparent so the list's own background
    // shows through.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isSelected) FableColors.Legacy.greyLight else FableColors.transparent)
            .padding(vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2),
    ) {
        GroupChatParticipants(participants = others)
        Column(modifier = Modifier.weight(1f)) {
            // Names are joined with ", " and cut to one line. The weight switches to bold only
            // while is_read is false.
            Text(
                text = others.joinToString(", ") { it.display_name },
                style = FableTextStyles.Body.m,
                fontWeight = if (item.is_read) FontWeight.Normal else FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A chat with no last message, or a message without text, shows an empty second line
            // because orEmpty turns the null into an empty string.
            Text(
                text = item.last_message?.text.orEmpty(),
                style = FableTextStyles.Body.s,
                color = FableColors.pewterGrey,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Sample users for both previews. Since myUserId is "1" in each, John is filtered out and only
 * Jill's name and avatar appear.
 */
private val previewUsers = listOf(
    ChatUser(id = "1", display_name = "John", pic = "", state = "joined", is_creator = true),
    ChatUser(id = "2", display_name = "Jill", pic = "", state = "joined", is_creator = false),
)

/**
 * isRead is the only value that differs between the read and unread previews.
 */
private fun previewSummary(isRead: Boolean) = GroupChatSummary(
    id = "1",
    users = previewUsers,
    last_message = LastMessagePreview(id = "message1", text = "hello Jill, this is John", created_at = "2024-02-28T23:32:38.656845Z"),
    is_read = isRead,
    last_read_at = null,
    push_channel = null,
)

@Preview
@Composable
fun ReadGroupChatItemPreview() {
    InboxChatSummaryView(Modifier, previewSummary(isRead = true), previewUsers, isSelected = false, myUserId = "1")
}

@Preview
@Composable
fun UnreadGroupChatItemPreview() {
    InboxChatSummaryView(Modifier, previewSummary(isRead = false), previewUsers, isSelected = false, myUserId = "1")
}

/**
 * Spinner row at the end of the member suggestions while another page exists.
 */
@Composable
internal fun FableLoadingScreen() {
    // Same spinner row as InboxLoadingIndicator, but with no modifier parameter, so it always
    // fills the width as laid out here.
    LoadingView(
        modifier = Modifier.fillMaxWidth(),
        FableDimens.grid5
    )
}
