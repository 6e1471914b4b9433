/*
 * Shows a horizontally scrolling row of folio cards. Each card has the curator image, a line
 * naming the curator, the folio name and a short description. FolioCarousel adds one lazy item per
 * folio through FolioItem and passes the same click callback to every card. It also attaches a
 * nested scroll connection that calls onScroll on each pre-scroll pass and consumes none of the
 * offset. FolioItemPreview renders one card with sample data for preview tooling.
 */
package co.lanvizo.fable.ui.main.bookstore.folios

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.Curator
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

import coil.compose.AsyncImage

import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun FolioCarousel(
    modifier: Modifier,
    folios: List<Folio>,
    onClick: (Folio) -> Unit,
    onScroll: () -> Unit
) {
    // Reports every scroll of the carousel before it is consumed.
    val onScrollListener = remember {
        // Remembered without keys, so this object and the onScroll it captured stay the same
        // across recompositions.
        object : NestedScrollConnection {
            /**
             * Runs once per scroll delta, so onScroll can fire many times during a single gesture.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScroll.invoke()
                // The default implementation returns Offset.Zero, so the whole delta stays
                // available for the LazyRow to scroll.
                return super.onPreScroll(available, source)
            }
        }
    }
    LazyRow(
        modifier = modifier
            .padding(start = FableDimens.grid2)
            .nestedScroll(onScrollListener),
    ) {
        // Adds one item per folio without keys, so items are identified by their position in the
        // list.
        folios.forEach { folio ->
            item {
                FolioItem(
                    folio = folio,
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun FolioItem(
    folio: Folio,
    onClick: (Folio) -> Unit
) {
    // Padding comes before clickable, so the end gap between cards is outside the touch target.
    Column(
        modifier = Modifier
            .padding(end = FableDimens.grid2)
            .clickable(onClick = { onClick.invoke(folio) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The picture is the curator's image, not the folio's; with a null curator the model is
        // null. FillBounds stretches the image to the fixed size and ignores its aspect ratio.
        AsyncImage(
            model = folio.curator?.image,
            contentDescription = folio.main_description,
            modifier = Modifier
                .clip(RoundedCornerShape(FableDimens.grid1))
                .size(FableDimens.grid32, FableDimens.grid30),
            contentScale = ContentScale.FillBounds
        )
        // A null curator or display name gives an empty string as the resource's format argument.
        Text(
            text = stringResource(
                id = R.string.past_folio_curates,
                folio.curator?.display_name ?: ""
            ),
            modifier = Modifier.padding(top = FableDimens.grid1),
            style = FableTextStyles.Headers.XXS.copy(color = FableColors.Legacy.graphiteLight),
        )
        Text(
            text = folio.name ?: "",
            style = FableTextStyles.Headers.XXS.copy(color = FableColors.Legacy.graphiteDark),
        )
        // The width matches the image width, so the description wraps under the picture and is cut
        // to three lines with an ellipsis.
        Text(
            text = folio.short_description ?: "",
            modifier = Modifier
                .padding(top = FableDimens.grid1)
                .width(FableDimens.grid32),
            style = FableTextStyles.Body.S.copy(color = FableColors.Legacy.graphiteLight),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Preview
@Composable
@ShowkaseComposable
fun FolioItemPreview() {
    // Builds the sample folio from string resources and passes a click handler that does nothing.
    FolioItem(
        folio = Folio(
            name = stringResource(R.string.sample_past_folio_name),
            curator = Curator(
                display_name = "Avery Quinn",
                image = "https://picsum.photos/300/300"
            ),
            main_description = stringResource(R.string.sample_folio_details_description)
        ),
        onClick = {}
    )
}
