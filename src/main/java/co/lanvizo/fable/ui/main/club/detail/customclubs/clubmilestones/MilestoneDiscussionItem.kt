/*
 * Lays out one milestone room row from a room summary and hands its tap to the caller with a
 * chapter, the room's book chapter and a lock flag. When the summary carries no chapter, one is
 * built from the room's id and title, so a tap always has a chapter to report. The trailing slot
 * shows either the unread count or a read link, never both. The previews cover a themed count, a
 * room with nothing unread, and a single unread message.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.BookChapter
import co.lanvizo.data.Chapter
import co.lanvizo.data.RoomSummary
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * One room of a milestone discussion: its chapter title, then its unread count in the club's theme
 * colour, or a read link when the room has a book chapter. A tap reports the chapter, the book
 * chapter and whether it is locked (any chapter but a sample one); rooms without a book chapter
 * report nulls.
 */
@Composable
fun MilestoneDiscussionItem(
    summary: RoomSummary,
    theme: Color?,
    onClick: (chapter: Chapter, bookChapter: BookChapter?, isLocked: Boolean?) -> Unit
) {
    val chapter = summary.chapter ?: Chapter(id = summary.room_id ?: "", title = summary.title, room_id = summary.room_id)
    val bookChapter = summary.book_chapter
    // isLocked comes only from the sample flag: a sample chapter gives false, any other chapter
    // gives true, and no book chapter gives null; ownership is not consulted here.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(chapter, bookChapter, bookChapter?.let { !it.sample }) }
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = chapter.title,
            style = FableTextStyles.Body.m,
            color = FableColors.graphite,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The unread count takes the slot first: 3 unread with a book chapter shows 3 and no read
        // link; with 0 unread the link shows only if a book chapter exists, otherwise the slot
        // stays empty.
        if (summary.unread_count > 0) {
            // A null theme falls back to graphite.
            Text(
                modifier = Modifier.padding(start = FableDimens.grid1),
                text = summary.unread_count.toString(),
                style = FableTextStyles.ButtonsLinks.m,
                color = theme ?: FableColors.graphite
            )
        } else if (bookChapter != null) {
            Text(
                modifier = Modifier.padding(start = FableDimens.grid1),
                text = stringResource(R.string.read),
                style = FableTextStyles.ButtonsLinks.m,
                color = FableColors.graphite
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MilestoneDiscussionItemPreview() {
    MilestoneDiscussionItem(RoomSummary("room", "Chapters 1-3", unread_count = 12, message_count = 40), FableColors.purple50) { _, _, _ -> }
}

@Preview(showBackground = true)
@Composable
fun MilestoneDiscussionItemNoMessagePreview() {
    MilestoneDiscussionItem(RoomSummary("room", "Chapters 1-3", unread_count = 0, message_count = 0), null) { _, _, _ -> }
}

@Preview(showBackground = true)
@Composable
fun MilestoneDiscussionItemOneMessagePreview() {
    MilestoneDiscussionItem(RoomSummary("room", "Chapters 1-3", unread_count = 1, message_count = 1), FableColors.purple50) { _, _, _ -> }
}
