/*
 * Draws the compact header row for a book review: the reviewer's avatar, their name and a
 * created-or-imported line, then an ellipsis icon pushed to the far right. Taps are not handled
 * here; the avatar and the ellipsis each turn a tap into a CompactReviewEvent and pass it to the
 * caller's onEvent callback.
 */
package co.lanvizo.reviews.compact

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.BookReview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.testBookReview
import co.lanvizo.uiutils.UserAvatarView
import co.lanvizo.uiutils.reviews.createdOrImportSourceText

@Composable
fun CompactReviewHeader(review: BookReview, onEvent: (CompactReviewEvent) -> Unit) {
    Row(
        modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The avatar is drawn only when the user has a picture URL. With no picture, no
        // placeholder takes its place, so the text column starts at the row's left edge.
        review.user.pic?.let {
            UserAvatarView(
                avatarSize = 36.dp,
                profilePictureUrl = it,
                onClick = { onEvent(CompactReviewEvent.ProfileTap(review.user.id)) })
        }
        Column(
            modifier = Modifier.padding(start = FableDimens.grid1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null display name shows as an empty line rather than the text "null".
            Text(
                text = review.user.display_name ?: "",
                style = FableTextStyles.SubHead.s,
                color = FableColors.Legacy.blackSwan
            )
            Text(
                text = review.createdOrImportSourceText(
                    LocalContext.current.resources
                ),
                style = FableTextStyles.Body.s,
                color = FableColors.Legacy.mediumGray
            )
        }
        // The weighted spacer takes up all leftover width, which pushes the ellipsis icon against
        // the row's right edge.
        Spacer(Modifier.weight(1f))
        // The overflow event carries the whole review, not just an id, and the test tag lets UI
        // tests find this icon.
        Image(painter = painterResource(id = R.drawable.ic_ellipsis),
            contentDescription = stringResource(R.string.content_description_more_options),
            modifier = Modifier
                .clickable { onEvent(CompactReviewEvent.OverflowTap(review)) }
                .testTag("overflow_menu")
        )
    }
}

@Composable
fun CompactReviewHeaderPreview() {
    // Uses sample review data and an empty handler, so taps in the preview do nothing.
    CompactReviewHeader(testBookReview()) {

    }
}
