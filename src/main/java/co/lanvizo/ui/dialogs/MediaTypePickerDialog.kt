/*
 * Shows a modal dialog where the user picks one of two media types, book or TV shows, and reports
 * the choice only through the callbacks it is given, keeping no state of its own.
 * MediaTypePickerDialog builds a header with a Back button and a centred title, then two
 * MediaTypeRow cards wired to onSelectBook and onSelectTvShows. MediaTypeRow is a reusable
 * clickable card with an icon, a label and an optional trailing arrow, where the selected flag
 * changes only the border colour. The preview renders the dialog with no-op callbacks.
 */
package co.lanvizo.ui.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun MediaTypePickerDialog(
    title: String,
    onSelectBook: () -> Unit,
    onSelectTvShows: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog does not close it, so it closes only through the system back
    // press (left at its default) or the Back button, and both call onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnClickOutside = false)) {
        Column(
            modifier = Modifier
                .background(FableColors.white, RoundedCornerShape(FableDimens.grid3)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // In this Box both children start from CenterStart, and the title fills the whole
            // width, so its centred text sits in the middle of the header whatever the Back
            // button's width is.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(1.dp, spotColor = FableColors.silverGrey)
                    .padding(
                        start = FableDimens.grid2pt5,
                        end = FableDimens.grid2pt5,
                        top = FableDimens.grid1,
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                TextButton(onClick = onDismiss) {
                    Text("Back", color = FableColors.plum, style = FableTextStyles.Paragraphs.M)
                }
                Text(
                    text = title,
                    color = FableColors.graphite,
                    style = FableTextStyles.Headers.XXS,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Column(
                modifier = Modifier.padding(
                    start = FableDimens.grid2pt5,
                    end = FableDimens.grid2pt5,
                    top = FableDimens.gridHalf,
                    bottom = FableDimens.grid2pt5
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both rows keep the defaults selected = false and showArrow = true, so each shows
                // an arrow and neither gets the green border.
                MediaTypeRow(R.drawable.ic_book_selection, R.string.book, onClick = onSelectBook)
                MediaTypeRow(
                    R.drawable.ic_tv_shows_selection,
                    R.string.tv_shows,
                    onClick = onSelectTvShows
                )
            }
        }
    }
}

/**
 * Modifier order matters here: the outer padding comes before clickable, so the gap around the
 * card does not react to taps. The inner vertical padding after the border sets the card's height.
 * When the row is not selected, the border has the same colour as the background, so it is
 * invisible but still the same width, and toggling selected does not shift the layout.
 */
@Composable
fun MediaTypeRow(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    showArrow: Boolean = true,
    onClick: () -> Unit,
) = Row(
    modifier = modifier
        .padding(horizontal = FableDimens.gridHalf, vertical = FableDimens.grid1)
        .clickable(onClick = onClick)
        .background(FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid3))
        .border(
            width = FableDimens.gridQuarter,
            color = if (selected) FableColors.green else FableColors.pearlUltraLight,
            shape = RoundedCornerShape(FableDimens.grid3)
        )
        .padding(vertical = FableDimens.grid1pt5)
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The icon has no content description because the label next to it already names the option.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.padding(start = FableDimens.grid1pt5, end = FableDimens.grid2),
    )
    Text(
        text = stringResource(labelRes),
        color = FableColors.graphite,
        style = FableTextStyles.ButtonsLinks.L
    )
    // The weighted Spacer takes all the width left in the row, pushing the arrow to the end edge;
    // when showArrow is false it just fills the empty space.
    Spacer(modifier = Modifier.weight(1f))
    if (showArrow) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(end = FableDimens.grid2)
                .size(FableDimens.grid2),
            tint = FableColors.graphiteLight,
        )
    }
}

/**
 * Renders the dialog in the IDE preview only, with empty callbacks so nothing happens when a row
 * or the Back button is tapped.
 */
@Preview
@Composable
fun MediaTypePickerDialogPreview() {
    MediaTypePickerDialog(title = "Choose club category", onSelectBook = {}, onSelectTvShows = {}, onDismiss = {})
}
