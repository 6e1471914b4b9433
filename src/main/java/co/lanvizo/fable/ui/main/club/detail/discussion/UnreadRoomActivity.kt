/*
 * Lists a club's discussion rooms for the unread-activity view and reports taps on them to the
 * caller. Ownership is read once from the state's owned book and feeds every row's lock flag. Each
 * row then chooses between an unread count tinted with the state's theme colour and a read link.
 * The caught-up line is decided over all summaries after the rows, and three Showkase previews
 * vary the book chapter and the owned book.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.BookChapter
import co.lanvizo.data.Chapter
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.room.UnreadActivitiesState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * One row per room summary: its chapter title and unread count, and a read link when the room has
 * a book chapter. A row reports its chapter, its book chapter and whether that chapter is locked
 * (not a sample chapter of a book the user does not own); rows without a book chapter report nulls.
 * With no unread messages in any room, an all-caught-up line follows the rows.
 */
@Composable
fun UnreadRoomActivities(
    viewData: UnreadActivitiesState,
    modifier: Modifier = Modifier,
    onClick: (chapter: Chapter, bookChapter: BookChapter?, isLocked: Boolean?) -> Unit,
) {
    // Only an owned book with status Owned counts; a null owned book or any other status leaves
    // isOwned false.
    val isOwned = viewData.ownedBook?.status == OwnedBook.Status.Owned
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        viewData.roomSummaries.forEach { summary ->
            val chapter = summary.chapter ?: Chapter(id = summary.room_id ?: "", title = summary.title, room_id = summary.room_id)
            val bookChapter = summary.book_chapter
            // Padding comes before clickable here, so the vertical padding lies outside the tap
            // area. Lock flag: an owned book gives false; not owned with a sample chapter gives
            // false; not owned with a non-sample chapter gives true; no book chapter gives null.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = FableDimens.grid1)
                    .clickable { onClick(chapter, bookChapter, bookChapter?.let { !isOwned && !it.sample }) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = chapter.title.orEmpty(),
                    style = FableTextStyles.Body.m,
                    color = FableColors.Legacy.blackSwan,
                )
                // The unread count wins over the read link: 2 unread shows 2, while 0 unread shows
                // the link only when a book chapter exists.
                if (summary.unread_count > 0) {
                    // themeColor is a colour resource id, resolved here with colorResource.
                    Text(
                        modifier = Modifier.padding(start = FableDimens.grid1),
                        text = summary.unread_count.toString(),
                        style = FableTextStyles.ButtonsLinks.S,
                        color = colorResource(viewData.themeColor),
                    )
                } else if (bookChapter != null) {
                    Text(
                        modifier = Modifier.padding(start = FableDimens.grid1),
                        text = stringResource(R.string.read),
                        style = FableTextStyles.ButtonsLinks.S,
                        color = FableColors.Legacy.denim,
                    )
                }
            }
        }
        // none is true for an empty list too, so a club with no room summaries still shows the
        // caught-up line; a single summary with 1 unread hides it.
        if (viewData.roomSummaries.none { it.unread_count > 0 }) {
            Text(
                modifier = Modifier.padding(vertical = FableDimens.grid1),
                text = stringResource(R.string.you_re_all_caught_up),
                style = FableTextStyles.Body.s,
                color = FableColors.Legacy.mediumDark,
            )
        }
    }
}

@ShowkaseComposable(group = "UnreadRoomActivity")
@Composable
fun UnreadActivityAllCaughtUpPreview() =
    UnreadRoomActivities(viewData = getUnreadActivitiesState(bookChapter = null)) { _, _, _ -> }

/**
 * Adds an owned book built from only an id and an isbn to the default state, so its status, and
 * with it the lock flags, come from OwnedBook's defaults.
 */
@ShowkaseComposable(group = "UnreadRoomActivity")
@Composable
fun UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned() =
    UnreadRoomActivities(viewData = getUnreadActivitiesState().copy(ownedBook = OwnedBook(id = "id", isbn = "isbn"))) { _, _, _ -> }

@ShowkaseComposable(group = "UnreadRoomActivity")
@Composable
fun UnreadActivityAllCaughtUpPreviewNewReadButtonsSample() =
    UnreadRoomActivities(viewData = getUnreadActivitiesState(bookChapter = BookChapter("id", "cfi", sample = true))) { _, _, _ -> }
