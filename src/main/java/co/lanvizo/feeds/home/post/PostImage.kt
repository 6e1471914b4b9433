/*
 * Shows a post image, loaded by Coil, at full width with rounded corners. The box is sized from
 * the image's known dimensions and is never taller than 4:5, so taller images are cropped to fit.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.ImageSize
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

import coil.compose.AsyncImage

@Composable
fun PostImage(
    modifier: Modifier,
    image: String,
    size: ImageSize?,
    scale: ContentScale? = null
) {

    val defaultAspectRatio = 4f / 5f

    // Computes width divided by height from the reported size, and uses the 4:5 default when the
    // size is null. For example, 1600x900 gives about 1.78, and that box is kept as is.
    val imageAspectRatio = (size?.let {
                (it.width.toFloat() / it.height.toFloat())
            }) ?: defaultAspectRatio

    // Images narrower than 4:5 are shown at 4:5 and cropped
    val clampedAspectRatio = imageAspectRatio
            .let {
                // For example, 600x1000 gives 0.6, which is raised to 0.8, so the box becomes 4:5.
                if (it < defaultAspectRatio) defaultAspectRatio else it
            }

    // A scale passed by the caller always wins. Otherwise, Crop fills the clamped 4:5 box for
    // narrow images, and FillWidth is used for images whose box already matches their own ratio.
    AsyncImage(
        model = image,
        contentDescription = stringResource(co.lanvizo.feeds.R.string.content_description_image),
        modifier = modifier.padding(top = FableDimens.Grid1)
            .fillMaxWidth()
            .clip(RoundedCornerShape(FableDimens.Grid3))
            .aspectRatio(
                ratio = clampedAspectRatio
            ),
        placeholder = painterResource(R.drawable.placeholder_book),
        contentScale = scale
            ?: if (imageAspectRatio < defaultAspectRatio) ContentScale.Crop else ContentScale.FillWidth
    )
}
