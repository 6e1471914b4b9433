/*
 * Renders one home-feed user post: the activity's subject is cast to a user post, and its fields
 * go to PostBody. Below the body, at most one attachment is shown: a book attachment or, failing
 * that, a club attachment. Every callback passes the original UserActivity to onEvent along with
 * the event, so the caller knows which feed item fired it. The preview builds a post with no
 * books, quotes or club, so only the body appears.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.post.PostBody
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun ItemUserPost(
    item: UserActivity,
    modifier: Modifier = Modifier,
    inQuotedPost: Boolean = false,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The `as` cast throws ClassCastException for any other subject type, so callers must pass
        // only user-post activities.
        val subject = item.subject as ActivityObject.ActivityUserPost
        // Spoiler hiding is turned off inside a quoted post, and null mentions become an empty
        // list. The body is capped at 12 lines, and tapping the text is reported as a comment
        // click.
        PostBody(
            modifier = Modifier.fillMaxWidth(),
            postId = subject.id,
            body = subject.body,
            isSpoiler = if (inQuotedPost) false else subject.contains_spoilers,
            imageUrl = subject.image,
            imageSize = subject.image_size,
            quotes = subject.quotes.map { it.toQuote() },
            onEvent = { onEvent(item, it) },
            mentions = subject.mentions ?: emptyList(),
            contentScale = if (
                subject.categories.contains("monthly_wrapup") ||
                subject.categories.contains("eoy_wrap_2023")
            ) {
                // Posts tagged "monthly_wrapup" or "eoy_wrap_2023" scale their image to fit inside
                // the bounds, keeping its aspect ratio. Every other post passes null and leaves
                // the scale to PostBody.
                ContentScale.Fit
            } else {
                null
            },
            maxLines = 12,
            onTextTap = { onEvent(item, HomeFeedItemEvent.OnItemCommentClick) }
        )

        // The book branch takes priority, but only when the post has no quotes, and only the first
        // book is shown. For example, a post with one book, one quote and a club fails this check
        // and shows the club attachment instead.
        if (subject.books.isNotEmpty() && subject.quotes.isEmpty()) {
            // A transparent divider of grid2 thickness serves only as vertical spacing between the
            // body and the attachment.
            HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            BookAttachment(
                subject.books[0] as ActivityObject.ActivityBook,
                { onEvent(item, HomeFeedItemEvent.OnBookClick(it)) },
                Modifier.background(FableColors.white),
                onSeriesClick = { onEvent(item, HomeFeedItemEvent.OnSeriesClick(it)) }
            )
        } else if (subject.club != null) {
            HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            // The `!!` repeats the null check above, because `club` is read from another object's
            // property.
            ClubAttachment(
                subject.club!!,
                onClick = { onEvent(item, HomeFeedItemEvent.OnClubClick(it)) }
            )
        }
    }
}

@Suppress("ComposeModifierMissing")
@Preview
@ShowkaseComposable(group = "UserPost", name = "User post item")
@Composable
fun ItemUserPostPreview() {
    // Sample data for the preview and the Showkase browser; the onEvent handler ignores every
    // event.
    ItemUserPost(
        item = UserActivity(
            id = "1",
            subject = ActivityObject.ActivityUserPost(
                id = "1",
                body = """
                        Legends & Lattes” is a high fantasy novel with pleasingly low stakes. Travis Baldree charmed thousands of BookTok readers with this novel and inspired scores of book clubs on Fable. Easy to read and comfortable as your favorite blanket from childhood, this book tells the story of a battle-weary orc named Vic who wants to leave her violent and dangerous lifestyle behind, opening the first-ever coffee shop in the fantastical city of Thune. The book’s true stars are the travelers.
                    """.trimIndent(),
                contains_spoilers = false,
                books = emptyList(),
                quotes = emptyList(),
            ),
            type = "CreateUserContent",
        ),
        onEvent = { _, _ -> }
    )
}
