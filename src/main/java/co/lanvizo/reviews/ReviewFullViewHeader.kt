/*
 * Renders the top of a full review view as a centered column: the reviewer's avatar, a name line
 * built from a string resource and a line saying when or from where the review was created.
 * Display flags come from ReviewFullViewState, while the review itself is a separate argument, so
 * the preview passes the same review in both places. Tapping the avatar sends
 * ReviewFullViewEvent.UserAvatarTap through onEvent, and the header keeps no state of its own.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.testBookReview
import co.lanvizo.uiutils.UserAvatarView
import co.lanvizo.uiutils.reviews.createdOrImportSourceText
import co.lanvizo.uiutils.reviews.ReviewEvent

@Composable
fun ReviewFullViewHeader(
    state: ReviewFullViewState,
    review: BookReview,
    onEvent: (ReviewEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Bottom padding of one grid step separates the avatar from the name line below it.
        val imageModifier = Modifier
            .wrapContentSize()
            .padding(bottom = FableDimens.grid1)

        // The badge flag and the badge type are read separately; a null clubModType falls back to
        // ModeratorType.UNKNOWN because the state field is nullable.
        UserAvatarView(
            avatarSize = FableDimens.grid6,
            profilePictureUrl = review.user.pic,
            modifier = imageModifier,
            isModerator = state.userIsClubMod,
            type = state.clubModType ?: ModeratorType.UNKNOWN,
            onClick = { onEvent(ReviewFullViewEvent.UserAvatarTap) }
        )

        // headerTextId is used as a format string with the display name as its one argument, and a
        // null display name is passed as an empty string.
        Text(
            modifier = Modifier
                .padding(bottom = FableDimens.grid1),
            text = stringResource(id = state.headerTextId,
                review.user.display_name ?: ""),
            color = FableColors.Legacy.blackSwan,
            style = FableTextStyles.SubHead.l

        )

        // Resources come from LocalContext because createdOrImportSourceText takes Resources; the
        // larger grid2 padding closes off the header.
        Text(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2),
            text = review.createdOrImportSourceText(
                LocalContext.current.resources
            ),
            color = FableColors.Legacy.mediumDark,
            style = FableTextStyles.Body.s
        )
    }
}

/**
 * Preview with a sample review shown as a moderator's review.
 */
@Preview
@Composable
fun ReviewFullViewHeaderPreview() {
    Column(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid6)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val review = testBookReview()
        ReviewFullViewHeader(
            ReviewFullViewState(
                review = review,
                userIsClubMod = true,
                clubModType = ModeratorType.MODERATOR,
                headerTextId = R.string.users_review
            ),
            review,
            {}
        )
    }
}
