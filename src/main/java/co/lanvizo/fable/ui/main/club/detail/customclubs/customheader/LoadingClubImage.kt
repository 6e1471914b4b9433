/*
 * Draws a fixed-size square skeleton in place of a club image: a white frame with a border,
 * holding a shimmering placeholder. LoadingClubImage is an extension on ColumnScope so it can
 * centre itself in the Column that calls it, and the preview supplies such a Column. Nothing here
 * ever turns the placeholder off, so a caller stops the shimmer by no longer composing this
 * function.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

@Composable
fun ColumnScope.LoadingClubImage() {
    // Always-visible shimmering placeholder shown while the club image loads
    val highlight = PlaceholderHighlight.shimmer(FableColors.pearl)
    // This is the start of the inner Column's modifier chain. Because the placeholder comes first,
    // it covers the whole filled area and not only the gridHalf inset. Its corners use grid2, not
    // the frame's grid2pt5.
    val modifier = Modifier.placeholder(
        visible = true,
        color = FableColors.pearlExtraLight,
        shape = RoundedCornerShape(FableDimens.grid2),
        highlight = highlight,
    )

    // The outer frame is a grid21pt5 square whose border and white background share one corner
    // radius. align is only available here through the ColumnScope receiver.
    Column(
        modifier = Modifier
            .height(FableDimens.grid21pt5)
            .width(FableDimens.grid21pt5)
            .border(FableDimens.gridQuarter, FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid2pt5))
            .background(FableColors.white, RoundedCornerShape(FableDimens.grid2pt5))
            .align(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This Column has no content. fillMaxSize makes it span the frame before padding insets
        // its own pearlExtraLight background.
        Column(
            modifier
                .fillMaxSize()
                .padding(FableDimens.gridHalf)
                .background(FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid2)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {}
    }
}

/**
 * The wrapping Column exists only to provide the ColumnScope receiver that LoadingClubImage needs.
 */
@Preview
@Composable
fun LoadingClubImagePreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image's own CenterHorizontally alignment overrides this Column's Start alignment for
        // this child.
        LoadingClubImage()
    }
}
