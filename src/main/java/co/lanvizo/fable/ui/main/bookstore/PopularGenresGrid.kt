/*
 * Lays out the bookstore's popular-genre section: a header followed by a two-row horizontally
 * scrolling grid of genre cards, each tinted with its book's background colour and showing that
 * book's cover. PopularGenresGrid maps each wrapper to a PopularGenreGridItem, passing the genre
 * id, name, cover URL and colour string, and hands down the shared click callback. A tap on a card
 * calls that callback with the card's genre id. Any scroll gesture on the grid is also reported
 * through onScroll before the grid moves. Two previews render the grid and a single card from
 * fixed sample data.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ReducedBook
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCoverConstants
import co.lanvizo.utils.parseAsColor
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * Entry point for the section; items are shown in list order, and handleClick receives whichever
 * genreId was tapped.
 */
@Composable
fun PopularGenresGrid(
    items: List<BookStorePageItem.PopularGenreWrapper>,
    handleClick: (id: String) -> Unit,
    onScroll: () -> Unit
) {
    Column {

        // Reports every pending scroll of the grid to onScroll
        val onScrollListener = remember {
            object : NestedScrollConnection {
                /**
                 * Returning the super result (Offset.Zero by default) consumes none of the delta,
                 * so the grid still scrolls the full distance while onScroll is notified.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    onScroll()
                    return super.onPreScroll(available, source)
                }
            }
        }

        Text(
            text = stringResource(R.string.popular_by_genre),
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2),
            style = FableTextStyles.Headers.XS,
        )

        // With two fixed rows the grid fills each column top to bottom before moving right, so six
        // items form three columns: items 0 and 1 in the first, 2 and 3 in the second, and so on.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            modifier = Modifier
                .height(FableDimens.grid32)
                .fillMaxWidth()
                .padding(bottom = FableDimens.grid3pt5)
                .nestedScroll(onScrollListener),
            contentPadding = PaddingValues(horizontal = FableDimens.grid3),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(FableDimens.grid3),
            verticalArrangement = Arrangement.spacedBy(FableDimens.grid3),
        ) {
            // Each card is added as its own item with no key, so items are identified by position
            // and a reordered list is treated as changed content at each index.
            items.forEach {
                item {
                    PopularGenreGridItem(
                        genreId = it.genreId,
                        name = it.name,
                        coverImage = it.book.cover_image,
                        backgroundColor = it.book.background_color,
                        handleClick
                    )
                }
            }
        }
    }
}

/**
 * Draws one genre card: the name on the left half and the cover on the right half, over a rounded
 * background in the given colour.
 */
@Composable
fun PopularGenreGridItem(
    genreId: String,
    name: String,
    coverImage: String,
    backgroundColor: String,
    handleClick: (genreId: String) -> Unit
) {

    // One remembered interaction source per card, so press and ripple state survive recomposition.
    val source = remember { MutableInteractionSource() }
    val indication = ripple()

    // Remembering the lambda keyed on genreId and handleClick gives clickable the same instance
    // across recompositions and builds a new one only when either input changes.
    val onClick = remember(genreId, handleClick) { { handleClick(genreId) } }

    Box(
        modifier = Modifier
            .height(FableDimens.grid15)
            .width(FableDimens.grid25pt5)
            .background(Color(backgroundColor.parseAsColor()), RoundedCornerShape(FableDimens.grid1pt5))
            .clickable(
                interactionSource = source,
                indication = indication,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopCenter,

        ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Both columns take weight 1f, so the Row width is split evenly between the name and
            // the cover.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = name,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = FableDimens.grid2, top = FableDimens.grid2),
                    color = Color.White,
                    style = FableTextStyles.ButtonsLinks.L
                )
            }

            // clipToBounds hides any part of the cover drawn outside this column, including what
            // the downward offset below pushes past its bottom edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clipToBounds(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val context = LocalContext.current
                // The placeholder drawable is shown while the cover loads from coverImage.
                val painter = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(context)
                        .data(coverImage)
                        .placeholder(co.lanvizo.ui.R.drawable.placeholder_book)
                        .build()
                )

                // The cover is decorative (contentDescription is null); the card's text already
                // names the genre.
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .width(FableDimens.grid10)
                        .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                        .clip(RoundedCornerShape(FableDimens.gridHalf))
                        .offset(y = 16.dp),
                )
            }
        }
    }

}

/**
 * Previews the full section with six sample genres, which fill three columns of two rows; the
 * callbacks do nothing.
 */
@Preview(backgroundColor = 0x424240, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PopGenrePreview() {
    PopularGenresGrid(
        items = listOf(
            BookStorePageItem.PopularGenreWrapper(
                genreId = "4085e4a3-225a-4fe6-8ed3-6a5a67e19c6f",
                name = "Sci-Fi",
                book = ReducedBook(
                    "https://covers.example/covers/9781933517643.jpg?w=600&org_if_sml=1",
                    "#b43c1c",
                )
            ),
            BookStorePageItem.PopularGenreWrapper(
                genreId = "50292b32-a778-43e8-8de4-786ac6f2e7ae",
                name = "Young Adult",
                book = ReducedBook(
                    "https://covers.example/covers/9780593374184.jpg?w=600&org_if_sml=1",
                    "#040414",
                )
            ),
            BookStorePageItem.PopularGenreWrapper(
                genreId = "79cd23bc-2cef-45d8-bf64-ee471288e6fe",
                name = "Business & Professional",
                book = ReducedBook(
                    "https://covers.example/covers/9780399592577.jpg?w=600&org_if_sml=1",
                    "#7c442c",
                )
            ),
            BookStorePageItem.PopularGenreWrapper(
                genreId = "e9f2e5b0-b718-43bb-91a0-2cef35cd8c24",
                name = "New Adult",
                book = ReducedBook(
                    "https://covers.example/covers/9781728231747_cover.jpg?w=600&org_if_sml=1",
                    "#144a84",
                )
            ),
            BookStorePageItem.PopularGenreWrapper(
                genreId = "5f386e6d-ba34-48ae-8b00-1f1659b17199",
                name = "Health & Wellness",
                book = ReducedBook(
                    "https://covers.example/covers/9781101608302.jpg?w=600&org_if_sml=1",
                    "#365c7e",
                )
            ),
            BookStorePageItem.PopularGenreWrapper(
                genreId = "3de14756-f576-4ed4-9ad0-43ae15273a03",
                name = "Classic Novels",
                book = ReducedBook(
                    "https://covers.example/covers/9780062444479.jpg?w=600&org_if_sml=1",
                    "#731c61",
                )
            ),
        ),
        handleClick = {},
        onScroll = {}
    )
}

/**
 * Previews a single card with one sample genre and a no-op click.
 */
@Preview(backgroundColor = 0x424240, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PopGenreItemPreview() {
    PopularGenreGridItem(
        genreId = "3de14756-f576-4ed4-9ad0-43ae15273a03",
        name = "Classic Novels",
        coverImage = "https://covers.example/covers/9780062444479.jpg?w=600&org_if_sml=1",
        backgroundColor = "#731c61",
        {}
    )

}
