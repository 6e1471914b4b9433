/*
 * Shows a user's profile picture as a circle loaded with Coil, with a placeholder image while it
 * loads, and overlays role badges in the corners of a wrapping Box. UserAvatarView passes the URL
 * through unchanged, can draw both badges at once and always uses the Small badge size.
 * UserProfileAvatar passes a non-null URL through plusWidthParam first, draws at most one badge
 * with editor taking precedence, and lets the caller pick the badge size. The three previews
 * render these variants on a grey backdrop.
 */
package co.lanvizo.uiutils

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.toTitleRes
import co.lanvizo.utils.plusWidthParam
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Both badges can appear together here, on opposite bottom corners, and their size is fixed at
 * UserAvatarBadgeSize.Small.
 */
@Composable
fun UserAvatarView(
    avatarSize: Dp,
    profilePictureUrl: String?,
    modifier: Modifier = Modifier,
    isModerator: Boolean = false,
    isEditor: Boolean = false,
    type: ModeratorType = ModeratorType.MODERATOR,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier goes on this Box, not on the image, so the badges can be aligned to
    // the Box's corners over the avatar.
    Box(
        modifier = modifier
    ) {
        // ImageRequest.Builder needs a Context, read here from the composition.
        val context = LocalContext.current

        // In the modifier chain, background comes before clip, so a white circle sits behind the
        // image. Crop fills the square avatarSize, and clip then cuts it to a circle.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(profilePictureUrl)
                .placeholder(R.drawable.ic_gr_bird)
                .build(),
            contentDescription = stringResource(R.string.content_description_profile_picture),
            modifier = Modifier
                .size(avatarSize)
                .background(Color.White, shape = CircleShape)
                .clip(CircleShape)
                .appendIf(onClick != null) {
                    // The clickable is added only when onClick is non-null, so an avatar without a
                    // handler gets no click handling. The lambda still uses ?. because onClick is
                    // a nullable parameter.
                    clickable(
                        onClick = { onClick?.invoke() }
                    )
                },
            contentScale = ContentScale.Crop
        )
        // The editor badge sits at bottom-start and is pushed down by FableDimens.gridHalf.
        if (isEditor) {
            Image(
                painter = painterResource(R.drawable.badge_editor),
                contentDescription = stringResource(type.toTitleRes()),
                modifier = Modifier
                    .size(UserAvatarBadgeSize.Small.size)
                    .align(Alignment.BottomStart)
                    .offset(y = FableDimens.gridHalf),
            )
        }
        // The moderator badge sits at bottom-end with no offset, so with both flags true the two
        // badges do not share a corner.
        if (isModerator) {
            Image(
                painter = painterResource(R.drawable.badge_moderator),
                contentDescription = stringResource(type.toTitleRes()),
                modifier = Modifier
                    .size(UserAvatarBadgeSize.Small.size)
                    .align(Alignment.BottomEnd),
            )
        }
    }
}

/**
 * Same circular image, click handling and badge drawables as UserAvatarView, but the badge size
 * comes from the size parameter, which defaults to Large.
 */
@Composable
fun UserProfileAvatar(
    avatarSize: Dp,
    profilePictureUrl: String?,
    modifier: Modifier = Modifier,
    isModerator: Boolean = false,
    isEditor: Boolean = false,
    type: ModeratorType = ModeratorType.MODERATOR,
    size: UserAvatarBadgeSize = UserAvatarBadgeSize.Large,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier
    ) {
        val context = LocalContext.current

        // A non-null profilePictureUrl goes through plusWidthParam before loading, while null
        // passes through as null.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(profilePictureUrl?.plusWidthParam())
                .placeholder(R.drawable.ic_gr_bird)
                .build(),
            contentDescription = stringResource(R.string.content_description_profile_picture),
            modifier = Modifier
                .size(avatarSize)
                .background(Color.White, shape = CircleShape)
                .clip(CircleShape)
                .appendIf(onClick != null) {
                    clickable(
                        onClick = { onClick?.invoke() }
                    )
                },
            contentScale = ContentScale.Crop
        )
        // The else-if means only one badge is drawn. With isEditor and isModerator both true, only
        // the editor badge shows, at bottom-end and offset down by gridHalf.
        if (isEditor) {
            Image(
                painter = painterResource(R.drawable.badge_editor),
                contentDescription = stringResource(type.toTitleRes()),
                modifier = Modifier
                    .size(size.size)
                    .align(Alignment.BottomEnd)
                    .offset(y = FableDimens.gridHalf),
            )
        } else if (isModerator) {
            Image(
                painter = painterResource(R.drawable.badge_moderator),
                contentDescription = stringResource(type.toTitleRes()),
                modifier = Modifier
                    .size(size.size)
                    .align(Alignment.BottomEnd),
            )
        }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = true,
)
@Composable
fun UserAvatarViewPreview() {
    // wrapContentSize keeps the grey background tight around the avatar, so the white circle
    // behind the image stands out in the preview.
    Box(modifier = Modifier.background(colorResource(R.color.fable_medium_grey)).wrapContentSize()) {
        UserAvatarView(
            avatarSize = FableDimens.grid6,
            profilePictureUrl = "https://cdn.example/profile_pics/sample.jpg",
            isModerator = true,
            type = ModeratorType.MODERATOR,
            onClick = {},
        )
    }

}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = true,
)
@Composable
fun EditorialAvatarViewPreview() {
    Box(modifier = Modifier.background(colorResource(R.color.fable_medium_grey)).wrapContentSize()) {
        // Editor-only case for UserAvatarView: one badge at bottom-start, shifted down.
        UserAvatarView(
            avatarSize = FableDimens.grid6,
            profilePictureUrl = "https://cdn.example/profile_pics/sample.jpg",
            isModerator = false,
            isEditor = true,
            type = ModeratorType.MODERATOR,
            onClick = {},
        )
    }

}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = true,
)
@Composable
fun ProfileAvatarViewPreview() {
    Box(modifier = Modifier.background(colorResource(R.color.fable_medium_grey)).wrapContentSize()) {
        // Moderator case for UserProfileAvatar, using the default Large badge size at bottom-end.
        UserProfileAvatar(
            avatarSize = FableDimens.grid6,
            profilePictureUrl = "https://cdn.example/profile_pics/sample.jpg",
            isModerator = true,
            isEditor = false,
            type = ModeratorType.MODERATOR,
            onClick = {},
        )
    }

}
