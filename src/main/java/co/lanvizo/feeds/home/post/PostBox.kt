/*
 * Renders a fixed-height, clickable card that summarizes a user post. The first attached book's
 * cover sits on a tinted strip at the left, followed by up to three lines of the post body with
 * mentions applied. The caller controls the border and the background. The three previews feed it
 * the same test activity three ways: with a shortened body, in the default style, and as a
 * borderless grey variant.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.core.chatmessage.buildAnnotatedChatMessageText
import co.lanvizo.data.ActivityObject
import co.lanvizo.feeds.home.getTestLikedPostUserActivity
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.isNotNullOrEmpty

@Composable
fun PostBox(
    post: ActivityObject.ActivityUserPost,
    showBorder: Boolean = true,
    backgroundColor: Color = FableColors.Legacy.White,
    onClick: () -> Unit,
) {

    // The border is appended through then so it can be toggled. When showBorder is false, the
    // empty Modifier leaves the chain unchanged. The row's Grid10 height also sets the height of
    // the cover strip inside it.
    Row(
        modifier = Modifier
            .height(FableDimens.Grid10)
            .background(
                backgroundColor,
                RoundedCornerShape(FableDimens.Grid1)
            )
            .fillMaxWidth()
            .clickable {
                onClick()
            }
            .then(
                if (showBorder) {
                    Modifier.border(
                        1.dp,
                        FableColors.Legacy.MediumLight,
                        RoundedCornerShape(FableDimens.Grid1)
                    )
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Only the first book is shown. An empty list gives null, so the cover column is skipped
        // and the text takes the whole row.
        val book = post.books.let { it.firstOrNull() }

        // Uses the book's background_color string when it is present, and falls back to white when
        // there is no book or no color. Android's parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        val bookColor: Color =
            if (book?.background_color.isNotNullOrEmpty()) Color(android.graphics.Color.parseColor(book?.background_color!!)) else FableColors.Legacy.White

        if (book != null) {
            // The strip is Grid10 wide and as tall as the Grid10 row, so it is square. Only its
            // left corners are rounded so that it follows the card's rounded outline.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        bookColor,
                        RoundedCornerShape(
                            topStart = FableDimens.Grid1,
                            bottomStart = FableDimens.Grid1
                        )
                    )
                    .width(FableDimens.Grid10),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The cover fills the strip height minus 10 dp above and below, and its width
                // comes from the book-cover aspect ratio. The column centers it horizontally.
                BookCover(
                    book,
                    modifier = Modifier
                        .padding(
                            horizontal = 0.dp,
                            vertical = 10.dp
                        )
                        .fillMaxHeight()
                        .bookCoverAspectRatio(),
                    cornerRadius = FableDimens.GridHalf,
                )
            }
        }

        // A null body renders as empty text. Mentions are passed with formatMentions false. At
        // most three lines at a 16 sp line height are shown, and any longer text ends in an
        // ellipsis.
        Text(
            text = (post.body ?: "").buildAnnotatedChatMessageText(
                mentions = post?.mentions ?: emptyList(),
                onUrlTap = {
                },
                onMentionTap = {
                }, formatMentions = false
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            style = FableTextStyles.Body.s.copy(
                lineHeight = 16.sp
            ),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
fun ShortPostBoxPreview() {

    // The cast throws ClassCastException if the test activity's target is not a user post.
    val post =
        getTestLikedPostUserActivity().target as ActivityObject.ActivityUserPost

    PostBox (
        post = post.copy(body = post.body?.substring(0, 30)),
    ){
    }
}

@Preview
@Composable
fun PostBoxPreview() {

    val post =
        getTestLikedPostUserActivity().target as ActivityObject.ActivityUserPost

    PostBox (
        post = post,
    ){
    }
}

@Preview
@Composable
fun PostBoxNoBordersPreview() {

    val post =
        getTestLikedPostUserActivity().target as ActivityObject.ActivityUserPost

    // Shows the variant with no border on a grey background.
    PostBox (
        post = post,
        showBorder = false,
        backgroundColor = FableColors.Legacy.GreyLight,
    ){
    }
}
