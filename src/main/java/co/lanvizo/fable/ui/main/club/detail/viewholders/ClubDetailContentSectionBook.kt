/*
 * Draws the book slot of a club detail section as a fixed 84 by 126 dp card, built only from a
 * ClubDetailContentSectionState and sending every tap upward through onEvent. When the state holds
 * a book, the card shows its small cover with a bookmark toggle in the top-end corner. When it
 * holds none, the card is a dark tile, and a centred add button appears only if showAddBook is
 * set. Nothing is remembered here, so the caller must pass a new state to change what is drawn.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ClubDetailContentSectionBook(
    state: ClubDetailContentSectionState,
    onEvent: (ClubDetailContentSectionEvent) -> Unit
) {
    // The dark fill appears only while the slot is empty, and a book's cover gets a transparent
    // background.
    Card(
        modifier = Modifier
            .height(126.dp)
            .width(84.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (state.book == null) FableColors.Legacy.mediumDark else FableColors.transparent
        ),
    ) {
        // A null book skips this whole block, leaving the empty-slot branch below to decide the
        // content.
        state.book?.let { book ->
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder drawable shows until the cover loads, and FillHeight scales the
                // cover to the 126 dp height while keeping its aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(
                        context = LocalContext.current,
                    )
                        .data(book.cover_image_small)
                        .placeholder(co.lanvizo.ui.R.drawable.placeholder_book)
                        .build(),
                    contentDescription = book.title,
                    modifier = Modifier
                        .height(126.dp)
                        .width(84.dp)
                        .clickable {
                            onEvent(ClubDetailContentSectionEvent.ContentClick)
                        },
                    contentScale = ContentScale.FillHeight
                )
                // The icon comes after the image in the Box, so it draws on top and takes its own
                // taps instead of passing them to the cover.
                Icon(
                    painter = painterResource(
                        if (state.savedToList) co.lanvizo.ui.R.drawable.ic_bookmark_add_filled else co.lanvizo.ui.R.drawable.ic_bookmark_add
                    ),
                    contentDescription = stringResource(R.string.content_description_save_to_list),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = FableDimens.gridQuarter, top = FableDimens.gridQuarter)
                        .clickable {
                            // This only reports the tap, and the filled icon appears once the
                            // caller sends a state with savedToList set.
                            onEvent(ClubDetailContentSectionEvent.AddToListClick)
                        }
                        .testTag("addToListButtonTestTag"),
                    tint = Color.Unspecified
                )
            }
        }
        // With no book and showAddBook false, the card stays an empty dark tile with no control.
        if (state.book == null && state.showAddBook) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // A new AddContentClick instance is built for each tap, unlike the object events
                // used above.
                IconButton(
                    onClick = {
                        onEvent(ClubDetailContentSectionEvent.AddContentClick())
                    }
                ) {
                    Icon(
                        painter = painterResource(co.lanvizo.ui.R.drawable.add_circle),
                        contentDescription = stringResource(R.string.content_description_add),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
