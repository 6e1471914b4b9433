/*
 * Shows a club's title centred in a column, and a shimmering block in its place while it loads.
 * Both functions are ColumnScope extensions, so they can only be called inside a Column, where
 * they centre themselves with align. The loading version wraps its block in a Column with the same
 * padding as the title, so the block sits where the text would. The two previews wrap each call in
 * a Column to supply that scope.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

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

/**
 * The ColumnScope receiver is what allows align(Alignment.CenterHorizontally) in the modifier.
 */
@Composable
fun ColumnScope.ClubTitle(title: String) {
    // The colour is passed by position, as Text's third parameter.
    Text(
        title,
        Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                start = FableDimens.grid2pt5,
                top = FableDimens.grid3,
                end = FableDimens.grid2pt5,
            ),
        FableColors.graphite,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Headers.s
    )
}

@Composable
fun ColumnScope.LoadingClubTitle() {
    // A pearl shimmer sweeps across the lighter pearlExtraLight base colour.
    val shimmer = PlaceholderHighlight.shimmer(FableColors.pearl)
    // Because visible is fixed at true, the placeholder is always drawn and never swaps to real
    // content.
    val placeholderModifier = Modifier
        .placeholder(
            visible = true,
            color = FableColors.pearlExtraLight,
            shape = RoundedCornerShape(FableDimens.grid2),
            highlight = shimmer,
        )
    Column(
        Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                start = FableDimens.grid2pt5,
                top = FableDimens.grid3,
                end = FableDimens.grid2pt5,
            )
    ) {
        // Shimmering block standing in for the title while it loads
        Column(
            placeholderModifier
                .width(FableDimens.grid12)
                .height(FableDimens.grid3)
        ) {
        }
    }
}

@Preview
@Composable
fun ClubTitlePreview() {
    Column {
        ClubTitle("The lord of the rings club")
    }
}

@Preview
@Composable
fun LoadingClubTitlePreview() {
    Column {
        LoadingClubTitle()
    }
}
