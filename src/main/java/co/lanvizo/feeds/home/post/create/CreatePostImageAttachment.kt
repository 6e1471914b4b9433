/*
 * Displays one image attached to a post being written, loaded asynchronously with Coil from either
 * a URI or a link, with a round delete button drawn over its top-right corner that reports taps
 * through onRemove. The preview function renders it with no usable image source and the button
 * visible.
 */
package co.lanvizo.feeds.home.post.create

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableIcon
import co.lanvizo.ui.FableIcons
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The uri takes priority over link, and onRemove fires only from the overlay button, so it can
 * never be called while showDelete is true.
 */
@Composable
fun CreatePostImageAttachment(
    uri: Uri?,
    link: String?,
    showDelete: Boolean,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    onRemove: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // TopEnd alignment stacks the button over the image's top-right corner; the button is
        // declared after the image, so it is drawn on top.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // Height is held between 100dp and FableDimens.grid42 whatever the source size, and
            // clipping comes after that limit so the rounded corners follow the final bounds; if
            // uri and link are both null the request data is an empty string.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(uri ?: link ?: "")
                        .build()
                ),
                contentDescription = stringResource(R.string.content_description_image),
                modifier = Modifier
                    .heightIn(min = 100.dp, max = FableDimens.grid42)
                    .clip(RoundedCornerShape(FableDimens.grid3)),
                contentScale = contentScale
            )

            // The remove button is only shown while the flag is off
            if (!showDelete) {
                // Padding comes before background so the dark circle is inset from the image
                // corner, and size last sets the circle's diameter.
                IconButton(
                    modifier = Modifier
                        .padding(
                            top = FableDimens.grid1pt5,
                            end = FableDimens.grid1pt5
                        )
                        .background(FableColors.black60Alpha, CircleShape)
                        .size(FableDimens.grid4),
                    content = {
                        FableIcon(FableIcons.Delete, stringResource(R.string.content_description_delete))
                    },
                    onClick = { onRemove() },
                )
            }
        }
    }
}

@[Preview Composable]
/**
 * An empty link with showDelete false shows the delete button over an image that has no real
 * source.
 */
fun CreatePostImageAttachmentPreview() {
    CreatePostImageAttachment(
        uri = null,
        link = "",
        showDelete = false,
        onRemove = {},
    )
}
