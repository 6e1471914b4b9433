/*
 * Draws one participant's avatar as a fixed-size clickable box. A tap reports a profile-click
 * event with the user's id. The picture loads asynchronously through Coil, is circle-cropped, sits
 * over a grey circular background and shows a placeholder drawable while it loads.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import co.lanvizo.data.Voter
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@Composable
fun ListParticipantsProfilePicture(
    item: Voter,
    onEvent: (ListParticipantsEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .size(FableDimens.grid5)
            .clickable {
                // The id is sent even when it is null, because user is nullable; the event handler
                // decides what a null id means.
                onEvent.invoke(ListParticipantsEvent.OnProfileClick(item.user?.id))
            },
        contentAlignment = Alignment.TopStart
    ) {
        // When the user or its pic_resize URL is null, no image is drawn, but the empty box still
        // takes its size and stays clickable.
        item.user?.pic_resize?.let { url ->
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(url)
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
                    .fillMaxSize()
            )
        }

    }

}
