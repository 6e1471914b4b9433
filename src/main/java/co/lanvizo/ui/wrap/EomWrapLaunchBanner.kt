/*
 * Shows one decorative banner image sized by the caller's modifier, plus a full-width preview on
 * black.
 */
package co.lanvizo.ui.wrap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * Banner for the End-of-Month Wrap. Draws the `eom_wrap_banner` drawable,
 * fitted into the slot and clipped to rounded corners on a graphite background.
 */
@Composable
fun EomWrapLaunchBanner(modifier: Modifier = Modifier) {
    // The caller's modifier comes before clip and background, so its size limits apply first; a
    // null description leaves the image unlabelled for screen readers.
    Image(
        painter = painterResource(id = R.drawable.eom_wrap_banner),
        contentDescription = null,
        modifier = modifier
            .clip(RoundedCornerShape(FableDimens.grid2pt5))
            .background(
                FableColors.graphite,
                RoundedCornerShape(FableDimens.grid2pt5),
            ),
        contentScale = ContentScale.Fit,
    )
}

/**
 * This group name matches the one in the browser entry built from this preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000, group = "End-of-Month Wrap")
@Composable
fun PreviewEomWrapLaunchBanner() {
    // Full width with wrapped height lets Fit scale the drawable to the available width.
    EomWrapLaunchBanner(modifier = Modifier.fillMaxWidth().wrapContentHeight())
}
