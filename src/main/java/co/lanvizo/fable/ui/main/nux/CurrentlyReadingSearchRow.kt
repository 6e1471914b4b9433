/*
 * Lays out a full-width column holding one centred row: a search icon, then a label, clipped to a
 * rounded white pill, with the whole row clickable. The only output is
 * CurrentlyReadingEvent.OnSearch passed to the caller's onEvent. No state is kept here, so the
 * caller decides what the event does.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The "add another book" pill closing the currently-reading list; a tap opens the book search. Its
 * layout alignment comes from a full-width column rather than the list item scope.
 */
@Composable
fun CurrentlyReadingFooter(
        onEvent: (NuxQuizEvent) -> Unit
) {
    // fillMaxWidth gives the row's CenterHorizontally alignment the full width to centre within; a
    // wrapping column would leave nothing to centre against.
    Column(modifier = Modifier.fillMaxWidth()) {
        // run only opens a nested block and changes neither the layout nor the scope.
        run {
            // Modifier order matters: the padding comes before clip and background, so the
            // vertical gap stays outside the white pill, and clickable comes last, so the touch
            // area leaves out that gap.
            Row(
                    modifier = Modifier
                            .padding(top = FableDimens.grid2, bottom = FableDimens.grid2)
                            .clip(RoundedCornerShape(FableDimens.grid3))
                            .background(FableColors.white)
                            .height(FableDimens.grid5)
                            .align(Alignment.CenterHorizontally)
                            .clickable { onEvent(CurrentlyReadingEvent.OnSearch) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
            ) {
                // The icon's start padding and the text's end padding, both grid2, give the pill
                // equal inner spacing at each end.
                Icon(
                        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_search_black),
                        contentDescription = stringResource(id = R.string.content_description_search_books),
                        modifier = Modifier
                                .padding(start = FableDimens.grid2, end = FableDimens.gridHalf)
                                .size(FableDimens.grid2)
                )
                Text(
                        text = stringResource(R.string.add_another_book),
                        modifier = Modifier.padding(end = FableDimens.grid2),
                        color = FableColors.graphite,
                        fontWeight = FontWeight.SemiBold,
                        style = FableTextStyles.Body.m
                )
            }
        }
    }
}
