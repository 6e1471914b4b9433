/*
 * Draws the notification card for a reaction to one of the user's items, and supplies three
 * previews with sample data. ReactedNotification hands the header state and event callback to
 * ActivityItem, then picks a content box by the runtime type of item.target. Every box turns a
 * click into ActivityItemEvent.OnRootClick. The preview composables build a sample UserActivity
 * with one of the getTest builders and derive its header from the same object through
 * toHeaderState, so header and body always describe one activity.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject.ActivityBook
import co.lanvizo.data.ActivityObject.ActivityBookList
import co.lanvizo.data.ActivityObject.ActivityBookReview
import co.lanvizo.data.ActivityObject.ActivityClubBook
import co.lanvizo.data.ActivityObject.ActivityNote
import co.lanvizo.data.ActivityObject.ActivityReaction
import co.lanvizo.data.ActivityObject.ActivityUserPost
import co.lanvizo.data.Emoji
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.ClubRow
import co.lanvizo.feeds.home.post.PostBox
import co.lanvizo.feeds.review.ReviewBox
import co.lanvizo.feeds.toHeaderState
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun ReactedNotification(
  item: UserActivity,
  headerState: ActivityItemHeaderState,
  onEvent: (ActivityItemEvent) -> Unit,
) {
  // ActivityItem gets the header and the event callback, and the trailing lambda becomes its
  // content slot.
  ActivityItem(headerState, onEvent) {
    // Binding target to a local val lets each branch smart-cast it. Target types not listed here,
    // such as a plain book or a note, fall to the empty else, so the content slot stays empty.
    when (val target = item.target) {
      is ActivityBookReview -> ReviewBox(
        review = target,
        onClick = { onEvent(ActivityItemEvent.OnRootClick) },
      )

      is ActivityUserPost -> PostBox(
        post = target,
        onClick = { onEvent(ActivityItemEvent.OnRootClick) },
      )

      is ActivityBookList -> ListBox(
        list = target,
        onClick = { onEvent(ActivityItemEvent.OnRootClick) },
      )

      is ActivityClubBook -> with(target) {
        // Copying club and book into locals lets the null check below smart-cast them to non-null,
        // which Kotlin may not do directly on another class's properties.
        val club = this.club
        val book = this.book
        // When either club or book is missing, this branch draws nothing. A null book title
        // becomes an empty string.
        if (club != null && book != null) {
          ClubRow(
            clubTitle = club.title,
            theme = club.theme,
            coverUrl = book.cover_image,
            bookTitle = book.title.orEmpty(),
            onClick = { onEvent(ActivityItemEvent.OnRootClick) },
          )
        }
      }

      else -> {}
    }
  }
}

/**
 * Every preview passes a no-op callback, so clicks in the preview have no effect.
 */
@Preview
@Composable
@ShowkaseComposable(name = "Reacted to Review", group = "NotificationCenter")
fun ReactedReviewNotificationPreview() {
  getTestReactedReviewUserActivity().let {
    ReactedNotification(it, it.toHeaderState()) {}
  }
}

@Preview
@Composable
@ShowkaseComposable(name = "Reacted to Post", group = "NotificationCenter")
fun ReactedPostNotificationPreview() {
  getTestReactedPostUserActivity().let {
    ReactedNotification(it, it.toHeaderState()) {}
  }
}

@Preview
@Composable
@ShowkaseComposable(name = "Reacted to List", group = "NotificationCenter")
fun ReactedListNotificationPreview() {
  getTestReactedListUserActivity().let {
    ReactedNotification(it, it.toHeaderState()) {}
  }
}

/**
 * The review text is deliberately long so the preview shows how ReviewBox wraps and cuts off text.
 * The reaction's note reuses id "2", the same id as the review.
 */
fun getTestReactedReviewUserActivity(): UserActivity {
  val emoji = Emoji.BIG_SMILE
  val book = ActivityBook(id = "3", title = "Book title", background_color = "#251C50")
  val review = ActivityBookReview(
    id = "2",
    review = "Test review: a long review with no actual content. I'm just typing words at this point to see how the text wrapping and overflow work (hopefully well!)",
    emoji_reaction = emoji,
    spiceLevel = SpiceLevel.SOME_SPICE,
    rating = "3.5",
    url = "https://books.example",
    book = book,
    attributes = emptyList(),
  )
  return UserActivity(
    id = "1",
    type = "MessageReaction",
    body = "reacted to your comment: \ud83d\ude0d",
    title = "Sam Sample",
    subject = ActivityReaction(name = "", message = ActivityNote(id = "2")),
    target = review,
  )
}

/**
 * The post body is long enough to spill past three lines, which tests how PostBox handles
 * overflow. It references a single book.
 */
fun getTestReactedPostUserActivity(): UserActivity {
  val book = ActivityBook(id = "3", title = "Book title", background_color = "#251C50")
  val post = ActivityUserPost(
    id = "2",
    name = "",
    contains_spoilers = false,
    body = "I made this post about a book! Gonna make it at least a paragraph long so I can preview what this looks like when it overflows to more than three full lines of text.",
    books = listOf(book),
    url = "https://books.example",
  )
  return UserActivity(
    id = "1",
    type = "MessageReaction",
    body = "reacted to your comment: \ud83d\ude0d",
    title = "Sam Sample",
    subject = ActivityReaction(name = "", message = ActivityNote(id = "2")),
    target = post,
  )
}

/**
 * The list target fills in both a cover image and a count of 123, so ListBox has every field it
 * displays.
 */
fun getTestReactedListUserActivity(): UserActivity {
  val book = ActivityBookList(
    id = "2",
    name = "Magic Fantasy Unicorn Glitter List",
    cover_image = "https://images.example/book_list_covers/0c855727-8216-4c63-aca7-df00d63b3351.jpg",
    count = 123,
    background_color = "#251C50",
    url = "https://books.example",
  )
  return UserActivity(
    id = "1",
    type = "MessageReaction",
    body = "reacted to your comment: \ud83d\ude0d",
    title = "Sam Sample",
    subject = ActivityReaction(name = "", message = ActivityNote(id = "2")),
    target = book,
  )
}
