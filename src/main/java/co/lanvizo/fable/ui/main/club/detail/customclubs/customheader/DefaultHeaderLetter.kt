/*
 * Draws a club's header tile: a white rounded square with a coloured border, holding an inner
 * coloured panel that shows the club letter in large bold white display type. Border and panel
 * both take the item's theme, or pearl when it is null, so they always match. The two previews
 * wrap the tile in a plain column, one with the default theme and one with an explicit theme.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Needs a ColumnScope receiver because the tile centres itself with align, which exists only
 * inside a Column, so callers must place it in one.
 */
@Composable
fun ColumnScope.DefaultHeaderLetter(headerClubItem: HeaderClubItem) {
    // Outer card is a fixed square of grid21pt5 per side, and its border and white background
    // share the grid2pt5 radius so their outlines line up.
    Column(
        modifier = Modifier
            .height(FableDimens.grid21pt5)
            .width(FableDimens.grid21pt5)
            .border(
                FableDimens.gridQuarter,
                headerClubItem.theme ?: FableColors.pearl,
                RoundedCornerShape(FableDimens.grid2pt5)
            )
            .background(
                FableColors.white,
                RoundedCornerShape(FableDimens.grid2pt5)
            )
            .align(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Inner panel fills the card minus gridHalf padding with the smaller grid2 radius, leaving
        // a white ring between the border and the coloured fill.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(FableDimens.gridHalf)
                .background(
                    headerClubItem.theme ?: FableColors.pearl,
                    RoundedCornerShape(FableDimens.grid2)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {

            // A null letter leaves the panel as a plain coloured square with no text.
            if (headerClubItem.clubLetter != null) {
                Text(
                    text = headerClubItem.clubLetter,
                    style = TextStyle(
                        color = FableColors.white,
                        fontSize = 80.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FableTextStyles.heldaneDisplayFamily,
                        textAlign = TextAlign.Center,
                    )
                )
            }

        }
    }
}

/**
 * Preview that passes no theme, so the tile shows whatever theme HeaderClubItem defaults to.
 */
@Composable
@Preview
fun DefaultHeaderLetterPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DefaultHeaderLetter(HeaderClubItem(title = "The Lord of the Rings", clubLetter = "L"))
    }
}

@Composable
@Preview
fun DefaultThemeHeaderLetterPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passes purple50 as the theme, so the border and the inner panel render in that colour
        // instead of pearl.
        DefaultHeaderLetter(
            HeaderClubItem(
                title = "The Lord of the Rings",
                theme = FableColors.purple50,
                clubLetter = "L",

                )
        )
    }
}
