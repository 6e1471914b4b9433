/*
 * Draws one reaction author's avatar as a clickable square: the author's profile picture cropped
 * to a circle, with the reaction's icon pinned to its bottom-end corner. A tap sends the author's
 * id to the caller through a ListReactionAuthorsEvent, and the caller decides what happens next.
 * The composable holds no state of its own. A preview function supplies sample data so the layout
 * can be seen without a live list of reactions.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import co.lanvizo.data.UserReaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@Composable
fun ReactionAuthorProfilePicture(
    userReaction: UserReaction,
    availableReaction: AvailableReaction,
    onEvent: (ListReactionAuthorsEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .size(FableDimens.grid5)
            .clickable {
                // The event carries only userReaction.id, not the whole UserReaction.
                onEvent(ListReactionAuthorsEvent.OnProfileClick(userReaction.id))
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Coil loads pic asynchronously and shows the bird drawable until the image arrives, then
        // crops the result to a circle. The grey circular background sits behind it, and the image
        // is decorative, so it has no content description.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(userReaction.pic)
                    .transformations(CircleCropTransformation())
                    .placeholder(R.drawable.ic_gr_bird)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = FableColors.pewterGrey,
                    shape = CircleShape
                )
                .fillMaxSize(),
        )
        // This badge is declared after the picture, so it draws on top of it. Its grid1pt5 square,
        // aligned to BottomEnd, overlaps the avatar's corner, and the reaction's name serves as
        // its accessibility description.
        Image(
            painter = painterResource(id = availableReaction.resource),
            contentDescription = availableReaction.name,
            modifier = Modifier
                .height(FableDimens.grid1pt5)
                .width(FableDimens.grid1pt5)
                .align(Alignment.BottomEnd),
        )
    }
}

@Preview
@Composable
fun ReactionAuthorProfilePicturePreview() {
    // The sample type field is never read by this composable, because the badge comes only from
    // availableReaction.
    ReactionAuthorProfilePicture(
        userReaction = UserReaction(
            type = "\uD83E\uDD70",
            id = "userId3",
            display_name = "First Last3",
            pic = "https://picsum.photos/300/307",
            created_at = "",
            following = false
        ),
        availableReaction = AvailableReaction.LOL
    ) {}
}
