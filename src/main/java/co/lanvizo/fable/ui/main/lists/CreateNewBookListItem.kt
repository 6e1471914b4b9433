/*
 * Draws a tappable row for making a new list: a grey rounded card holding a white plus icon, then
 * a localized label that fills the remaining width. The whole row carries the click handler, so a
 * tap on either the icon or the text calls the caller's onClick. A preview function renders the
 * row with a handler that does nothing.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun CreateNewBookListItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable { onClick() }
    ) {
        Card(
            shape = RoundedCornerShape(FableDimens.grid1pt5),
            backgroundColor = FableColors.silverGrey,
            modifier = Modifier.size(FableDimens.grid10pt5)
        ) {
            // The icon has no content description, so screen readers announce the row only through
            // its label text.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                tint = Color.White
            )
        }
        // weight(1f) gives the label all the width left after the card, and wrapContentHeight
        // keeps the text vertically centred in that slot.
        Text(
            text = stringResource(id = R.string.create_new_list),
            color = FableColors.Legacy.blackSwan,
            style = FableTextStyles.ButtonsLinks.l,
            modifier = Modifier
                .padding(start = FableDimens.grid1pt5)
                .weight(1f)
                .wrapContentHeight()
        )
    }
}

@Preview
@Composable
fun PreviewCreateNewBookListItem() {
    // The trailing lambda is an empty onClick, so tapping the preview has no effect.
    CreateNewBookListItem() {}
}
