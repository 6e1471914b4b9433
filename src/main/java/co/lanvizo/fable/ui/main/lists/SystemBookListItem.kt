/*
 * Draws one row for a book list, with the list's name on the left and a radio button pushed to the
 * right edge. A tap on the row or on the button sends the same AddBookToListEvent.ListClick with
 * that list. The component never changes its own selection, so the caller must keep that state and
 * pass it back as `selected`. A preview shows both states stacked.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.bookshelf.AddBookToListEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun SystemBookListItem(
    bookList: UserBookListV2,
    selected: Boolean,
    onEvent: (AddBookToListEvent) -> Unit,
) {
    // The interaction source is remembered so the same instance survives recomposition and the
    // row's ripple state is not lost.
    val source = remember { MutableInteractionSource() }
    // clickable comes before padding in the chain, so the tap area and ripple cover the padded
    // region as well as the content.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = source,
                indication = ripple(),
                onClick = { onEvent(AddBookToListEvent.ListClick(bookList)) }
            )
            .padding(
                horizontal = FableDimens.grid3,
                vertical = FableDimens.grid1pt5
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = bookList.name,
            modifier = Modifier,
            color = FableColors.Legacy.blackSwan,
            style = FableTextStyles.ButtonsLinks.l
        )
        // The weighted spacer takes all leftover width, so the radio button sits at the trailing
        // edge however short the list name is.
        Spacer(modifier = Modifier.weight(1f))
        // Drop the minimum touch-target size so the radio button stays compact
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            // Both colours are the same, so the selected state shows only through the filled dot.
            RadioButton(
                selected = selected,
                onClick = { onEvent(AddBookToListEvent.ListClick(bookList)) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = FableColors.graphite,
                    unselectedColor = FableColors.graphite
                )
            )
        }
    }
}

/**
 * Both preview rows use the same list, so the selected flag is the only difference between them.
 */
@Composable
@Preview
fun PreviewSystemBookListItem() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SystemBookListItem(
            bookList = UserBookListV2(id = "list", name = "Want to Read"),
            selected = true,
            onEvent = {}
        )
        SystemBookListItem(
            bookList = UserBookListV2(id = "list", name = "Want to Read"),
            selected = false,
            onEvent = {}
        )
    }
}
