/*
 * Draws the top bar of a custom club detail screen: a back button, a centred title that fades in
 * and out, and share and club-settings buttons whose visibility depends on the user's club role
 * and whether the club is private. Every tap is reported to the caller only as a
 * CustomClubScreenHeaderEvent passed to onEvent, so this code holds no state of its own. The
 * preview functions below render fixed role, privacy and title combinations.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailHeaderState
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubScreenHeaderEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableIcon
import co.lanvizo.ui.FableIconographyResIds
import co.lanvizo.ui.FableTextStyles

/**
 * Recomposes from its three inputs alone; a null state means no role is known, which hides both
 * the share and settings buttons.
 */
@Composable
fun CustomClubScreenHeader(
    headerState: CustomClubDetailHeaderState,
    state: UserClubState?,
    isPrivate: Boolean,
    onEvent: (CustomClubDetailEvent) -> Unit,
) {
    // Modifier order matters here: the first padding sits outside the white background, the fixed
    // height then bounds the painted box, and the second padding insets the content inside it.
    Row(
        modifier = Modifier
            .padding(top = FableDimens.grid1, bottom = FableDimens.grid1)
            .fillMaxWidth()
            .height(FableDimens.grid6pt5)
            .background(FableColors.white)
            .padding(top = FableDimens.grid1, bottom = FableDimens.gridHalf),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding comes after the fixed size, so it shrinks the icon's area inside the grid5
        // box rather than enlarging the button; there is no end padding.
        IconButton(
            onClick = { onEvent(CustomClubScreenHeaderEvent.OnTapBack) },
            modifier = Modifier
                .size(FableDimens.grid5)
                .align(Alignment.CenterVertically)
                .padding(
                    start = FableDimens.grid3Quarters,
                    top = FableDimens.grid3Quarters,
                    bottom = FableDimens.grid3Quarters,
                ),
        ) {
            FableIcon(
                resId = FableIconographyResIds.IconReturn,
                tint = FableColors.graphite,
                contentDescription = FableIconographyResIds.IconReturn,
            )
        }

        // While there is no title, this weighted spacer takes up the free width so the action
        // buttons stay at the right end of the row.
        if (headerState.title == null) {
            Spacer(modifier = Modifier.weight(1f))
        }

        // Toggling the title between null and a value fades the centre text out and in instead of
        // swapping it abruptly.
        AnimatedVisibility(
            visible = headerState.title != null,
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid4, end = FableDimens.grid4),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The empty-string fallback is needed because the content can still be drawn during
            // the fade-out, after the title has already become null.
            Text(
                text = headerState.title ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = FableColors.graphite,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.SubHead.XS,
            )
        }
        // Moderators see share only while no title is shown, whatever the privacy; viewers,
        // members and newly joined users see it only for public clubs. For example, MEMBER with
        // isPrivate true gets no share button, and MODERATOR with a title gets none either. Null
        // and any other state never get one.
        if (
            (headerState.title == null && state == UserClubState.MODERATOR) ||
            (state == UserClubState.VIEWER && isPrivate.not()) ||
            (state == UserClubState.MEMBER && isPrivate.not()) ||
            (state == UserClubState.NEWLY_JOINED && isPrivate.not())
        ) {
            // Padding is applied before the background, so the grey circle is drawn inside the end
            // gap, not under it.
            IconButton(
                onClick = {
                    onEvent(CustomClubScreenHeaderEvent.OnTapShare)
                },
                modifier = Modifier
                    .padding(end = FableDimens.gridHalf)
                    .background(FableColors.silverGreyLight, CircleShape),
            ) {
                FableIcon(
                    resId = FableIconographyResIds.IconShare,
                    tint = FableColors.graphite,
                    contentDescription = FableIconographyResIds.IconShare,
                )
            }
        }
        // Any known role except VIEWER gets the settings button, whether the club is private or
        // not.
        if (state != null && state != UserClubState.VIEWER) {
            IconButton(
                onClick = { onEvent(CustomClubScreenHeaderEvent.OnTapClubSettings) },
                modifier = Modifier
                    .padding(end = FableDimens.grid1)
                    .background(FableColors.silverGreyLight, CircleShape),
            ) {
                FableIcon(
                    resId = FableIconographyResIds.IconClubEdit,
                    tint = FableColors.graphite,
                    contentDescription = FableIconographyResIds.IconClubEdit,
                )
            }
        }
        // Keeps the title centred when no action buttons are shown on the right
        if (headerState.title != null && (state == null || state == UserClubState.VIEWER)) {
            // This empty Column draws nothing and only takes a fixed grid2pt5 width.
            Column(modifier = Modifier.width(FableDimens.grid2pt5)) {}
        }
    }
}

/**
 * Moderator of a public club with no title: both the share and settings buttons appear.
 */
@Preview
@Composable
fun CustomClubScreenTopHeaderPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = null,
        ),
        state = UserClubState.MODERATOR,
        isPrivate = false,
        onEvent = { },
    )
}

@Preview
@Composable
fun CustomClubScreenTitleHeaderPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = "New club for book",
        ),
        state = UserClubState.MEMBER,
        isPrivate = false,
        onEvent = { },
    )
}

/**
 * A long title checks that the text stays on one line and ends with an ellipsis.
 */
@Preview
@Composable
fun CustomClubScreenLongTitleHeaderPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = "New club for book with a very long title that it needs more space",
        ),
        state = UserClubState.NEWLY_JOINED,
        isPrivate = false,
        onEvent = { },
    )
}

@Preview
@Composable
fun CustomClubScreenViewerPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = null,
        ),
        state = UserClubState.VIEWER,
        isPrivate = false,
        onEvent = { },
    )
}

/**
 * Viewer with a title: share still shows because the club is public, and the empty width column is
 * added after it.
 */
@Preview
@Composable
fun CustomClubScreenViewerScrolledPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = "New club for book with a very long title that it needs more space",
        ),
        state = UserClubState.VIEWER,
        isPrivate = false,
        onEvent = { },
    )
}

/**
 * A private club does not hide share for a moderator while no title is shown.
 */
@Preview
@Composable
fun CustomClubScreenPrivateModeratorPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = null,
        ),
        state = UserClubState.MODERATOR,
        isPrivate = true,
        onEvent = { },
    )
}

/**
 * Private viewer: neither condition holds, so no action buttons are drawn at all.
 */
@Preview
@Composable
fun CustomClubScreenPrivateViewerPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = null,
        ),
        state = UserClubState.VIEWER,
        isPrivate = true,
        onEvent = { },
    )
}

/**
 * Private member: share is hidden but settings still appears.
 */
@Preview
@Composable
fun CustomClubScreenPrivateMemberPreview() {
    CustomClubScreenHeader(
        headerState = CustomClubDetailHeaderState(
            title = null,
        ),
        state = UserClubState.MEMBER,
        isPrivate = true,
        onEvent = { },
    )
}
