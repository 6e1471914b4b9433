/*
 * Draws a message author's avatar as a fixed grid4 square and can lay a moderator badge over it.
 * The picture is fetched asynchronously with Coil: a discussion-prompt message shows the club's
 * book cover and any other message shows the user's resized picture. Both are cropped to a circle,
 * with a bird drawable as the placeholder while loading.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.toTitleRes

@Composable
fun MessageAuthorProfilePicture(
    message: ChatMessage,
    clubBookCover: String,
    showModeratorBadge: Boolean,
    clubModType: ModeratorType,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(FableDimens.grid4)
    ) {
        // The avatar has no content description, so accessibility services treat it as decorative.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(if (message.isDiscussionPrompt()) clubBookCover else message.user.pic_resize)
                    .transformations(CircleCropTransformation())
                    .placeholder(R.drawable.ic_gr_bird)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // The badge is drawn after the avatar inside the Box, so it sits on top at the bottom-end
        // corner. Its description is the title string for the club moderator type, which is only
        // read when the badge is shown.
        if (showModeratorBadge) {
            Image(
                painter = painterResource(R.drawable.badge_moderator),
                contentDescription = stringResource(toTitleRes(clubModType)),
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}
