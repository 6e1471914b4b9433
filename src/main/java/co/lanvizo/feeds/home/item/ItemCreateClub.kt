/*
 * Renders a home-feed card for a newly created club: a rounded, clickable panel with a hero image
 * fading into the background, a book view over that image, the club title and an optional
 * description. ItemCreateClub builds the panel and hands the top section to HeroClubDisplay. Both
 * send user actions through the same onEvent callback, paired with the originating UserActivity.
 * The fade depends on the image's measured height, held in remembered state after layout. The
 * first composition therefore draws with a zero height, and later recompositions use the real
 * size. Two previews render the card, one with a fully populated club and one with only id and
 * title.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookView
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Fraction of the measured image height where the fade starts; a 300px-tall image starts its
 * gradient at 100px.
 */
private const val ONE_THIRD = 1f / 3f

@Composable
fun ItemCreateClub(
    item: UserActivity,
    club: ActivityObject.ActivityClub,
    book: ActivityObject.ActivityBook?,
    modifier: Modifier = Modifier,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    // Padding comes before clip, so the rounded corners and click area sit inside the horizontal
    // inset; background comes after clip, so it is drawn with rounded corners.
    Box(
        modifier = modifier
            .padding(horizontal = FableDimens.grid3)
            .clip(RoundedCornerShape(FableDimens.grid3))
            .clickable {
                // Taps on the panel report the club's id together with the feed item.
                onEvent(
                    item,
                    HomeFeedItemEvent.OnClubClick(club.id),
                )
            }
            .background(FableColors.pearlExtraLight),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeroClubDisplay(item, onEvent, book, club)
            Text(
                text = club.title,
                modifier = Modifier.padding(
                    start = FableDimens.grid2,
                    top = FableDimens.grid3,
                    end = FableDimens.grid2,
                ),
                color = FableColors.graphite,
                textAlign = TextAlign.Start,
                style = FableTextStyles.Headers.s,
            )
            // The description and its bottom padding are emitted only when about_us is non-empty,
            // so a club without one ends at the title with no bottom spacing from this column.
            if (club.about_us.isNotEmpty()) {
                Text(
                    text = club.about_us,
                    modifier = Modifier.padding(
                        start = FableDimens.grid2,
                        top = FableDimens.grid1,
                        end = FableDimens.grid2,
                        bottom = FableDimens.grid3,
                    ),
                    color = FableColors.graphite,
                    textAlign = TextAlign.Start,
                    style = FableTextStyles.Body.m,
                )
            }
        }
    }
}

@Composable
fun HeroClubDisplay(
    item: UserActivity,
    onEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
    book: ActivityObject.ActivityBook?,
    club: ActivityObject.ActivityClub,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // Last measured pixel size of the hero image; it starts at zero, so both gradient bounds
        // are 0 until onGloballyPositioned writes the real size and triggers recomposition.
        val size = remember { mutableStateOf(IntSize.Zero) }
        // Set the gradient starting position up the image
        val gradientTop = ONE_THIRD * size.value.height
        // The fade ends at the measured image bottom; for 300px it runs from 100px (transparent)
        // to 300px (fully pearlExtraLight), and the clamped brush keeps that colour in the bottom
        // padding strip below.
        val gradientBottom = size.value.height * 1.0f
        // Set the color list
        val colors = listOf(Color.Transparent, FableColors.pearlExtraLight)
        // Rendering the gradient
        val foregroundGradient = Brush.verticalGradient(
            colors = colors,
            startY = gradientTop,
            endY = gradientBottom,
        )
        // Stacks the image and a gradient layer of the same size, so the image fades into the
        // panel colour toward its bottom.
        Box(contentAlignment = Alignment.TopStart) {
            // Fixed grid36 height with Crop scaling fills the full width regardless of the source
            // image's aspect ratio.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(club.hero_image)
                    .build(),
                contentDescription = club.title,
                modifier = Modifier
                    .padding(bottom = FableDimens.grid1)
                    .onGloballyPositioned { layoutCoordinates ->
                        size.value = layoutCoordinates.size
                    }
                    .clip(
                        RoundedCornerShape(
                            topStart = FableDimens.grid3,
                            topEnd = FableDimens.grid3,
                        ),
                    )
                    .fillMaxWidth()
                    .height(FableDimens.grid36),
                contentScale = ContentScale.Crop,
            )
            // Inner transparent layer hosting the gradient
            Box(modifier = Modifier.matchParentSize().background(foregroundGradient))
        }
        // Drawn at the outer box's bottom-start corner, over the faded part of the hero. With a
        // null book it shows an empty cover and title, and both handlers send nothing because
        // book?.id is null. A save event falls back to type "book" when book_type is null.
        BookView(
            coverImage = book?.cover_image ?: "",
            title = book?.title ?: "",
            newlyAdded = false,
            onClick = {
                book?.id?.let { bookId ->
                    onEvent(
                        item,
                        HomeFeedItemEvent.OnBookClick(
                            bookId = bookId,
                        ),
                    )
                }
            },
            modifier = Modifier.padding(start = FableDimens.grid2),
            onSaveClick = {
                book?.id?.let { bookId ->
                    onEvent(
                        item,
                        HomeFeedItemEvent.OnSaveBookClick(
                            bookId = bookId,
                            bookType = book?.book_type ?: "book",
                        ),
                    )
                }
            },
        )
    }
}

@Preview
@Composable
fun PreviewItemCreateClubFull() {
    // This current_book is stored on the club, but the card displays the separate book argument,
    // not this value.
    val book2 = ActivityObject.ActivityClubCurrentBook(
        cover_image = "null",
    )
    ItemCreateClub(
        item = UserActivity(
            "1",
            "CreateClub",
        ),
        club =
            ActivityObject.ActivityClub(
                id = "a",
                title = "Here's a long title to test wrapping of the title",
                about_us =
                    "Bar and another bit of long text for testing how this will wrap in the case of an overly long sentence" +
                        " hey have you ever thought about mooses and why they're not called meeses?",
                current_book = book2,
            ),
        book =
            ActivityObject.ActivityBook(
                id = "b",
                cover_image = "",
                title = "asdf",
            ),
    ) { _, _ -> }
}

/**
 * Sets only id and title, so the club relies on ActivityClub's default values for its other
 * fields.
 */
@Preview
@Composable
fun PreviewItemCreateClubPartial() {
    ItemCreateClub(
        item = UserActivity(
            "1",
            "CreateClub",
        ),
        club =
            ActivityObject.ActivityClub(
                id = "a",
                title = "Foo",
            ),
        book =
            ActivityObject.ActivityBook(
                id = "b",
                cover_image = "",
                title = "asdf",
            ),
    ) { _, _ -> }
}
