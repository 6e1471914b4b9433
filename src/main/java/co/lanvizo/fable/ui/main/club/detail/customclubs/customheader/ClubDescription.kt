/*
 * Shows a club's description as centered body text, or a shimmering placeholder in the same slot
 * while it loads, plus previews of both. Both composables extend ColumnScope, so callers must
 * place them inside a Column. They share the same horizontal insets, so swapping the placeholder
 * for the loaded text does not shift the layout.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

@Composable
fun ColumnScope.ClubDescription(
    description: String
) {
    // The text is centered twice: align centers the block in the parent Column, and
    // TextAlign.Center centers each wrapped line.
    Text(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(start = FableDimens.grid4, top = FableDimens.grid1, end = FableDimens.grid4),
        text = description,
        color = FableColors.graphite,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.m
    )
}

@Composable
fun ColumnScope.LoadingClubDescription() {
    // Shimmering block shown while the description is loading
    val placeholderModifier = Modifier.placeholder(
        visible = true,
        color = FableColors.pearlExtraLight,
        shape = RoundedCornerShape(FableDimens.grid2),
        highlight = PlaceholderHighlight.shimmer(highlightColor = FableColors.pearl)
    )
    // The outer Column repeats the text's alignment and padding so that the placeholder sits where
    // the description will appear.
    Column(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(start = FableDimens.grid4, top = FableDimens.grid1, end = FableDimens.grid4)
    ) {
        // This empty inner Column is the visible shimmer, and its fixed grid12 by grid3 size does
        // not depend on the real description's length.
        Column(
            modifier = placeholderModifier
                .width(FableDimens.grid12)
                .height(FableDimens.grid3)
        ) {}
    }
}

@Composable
@Preview
fun ClubDescriptionPreview() {
    // The wrapping Column supplies the ColumnScope receiver that ClubDescription requires.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ClubDescription("The lord of the rings books")
    }
}

@Composable
fun LoadingClubDescriptionPreview() {
    // LoadingClubDescription likewise needs a ColumnScope receiver.
    Column {
        LoadingClubDescription()
    }
}
