/*
 * Shows a full-screen onboarding step that says a book is being added to a list and then shows
 * that list as a card. On first composition it sends one add-book event through onEvent. Every
 * element stays hidden while currentlyReadingListItem is null. Once the item is non-null, four
 * animated blocks enter one after another: spinner, title, description and list card, each fading
 * in over one second after its own delay. Two equal-weight halves split the height, with the text
 * anchored to the bottom of the top half and the card to the top of the bottom half, so they meet
 * at the middle.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.lists.BookListCover
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun AddingCurrentlyReadingScreen(
    currentlyReadingListItem: CurrentlyReadingListItem?,
    onEvent: (NuxQuizEvent) -> Unit
) {
    // Keyed on Unit, so the event fires once when the screen enters composition and is not sent
    // again when currentlyReadingListItem changes and the screen recomposes.
    LaunchedEffect(key1 = Unit) {
        onEvent(CurrentlyReadingEvent.OnAddBookToList)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.graphite),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both boxes use weight(1f), so they share the leftover height equally; BottomCenter
        // pushes this text block down against the midline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(FableColors.graphite)
                .weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier.padding(bottom = FableDimens.grid4),
                horizontalAlignment = Alignment.Start
            ) {
                // All four AnimatedVisibility blocks use the same condition, so they become
                // visible at the same moment and only their delays stagger them. The spinner fades
                // in without sliding.
                AnimatedVisibility(
                    visible = currentlyReadingListItem != null,
                    enter = fadeIn(
                        initialAlpha = 0f,
                        animationSpec = tween(
                            durationMillis = ANIMATION_DURATION,
                            delayMillis = INITIAL_DELAY
                        )
                    )
                ) {
                    LoadingProgress()
                }

                // The slide uses its default spec, so only the fade waits for TITLE_DELAY; the
                // fade runs from 2000 to 3000 ms after the item arrives.
                AnimatedVisibility(
                    visible = currentlyReadingListItem != null,
                    enter = slideInVertically() + fadeIn(
                        initialAlpha = 0f,
                        animationSpec = tween(
                            durationMillis = ANIMATION_DURATION,
                            delayMillis = TITLE_DELAY
                        )
                    )
                ) {
                    AddingBooksToListTitle()
                }

                // With DESCRIPTION_DELAY the fade runs from 4000 to 5000 ms.
                AnimatedVisibility(
                    visible = currentlyReadingListItem != null,
                    enter = slideInVertically() + fadeIn(
                        initialAlpha = 0f,
                        animationSpec = tween(
                            durationMillis = ANIMATION_DURATION,
                            delayMillis = DESCRIPTION_DELAY
                        )
                    )
                ) {
                    CurateRecommendationsSubText()
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(FableColors.graphite)
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                // With LIST_DELAY the card finishes fading in at 7000 ms, the end of the whole
                // sequence.
                AnimatedVisibility(
                    visible = currentlyReadingListItem != null,
                    enter = slideInVertically() + fadeIn(
                        initialAlpha = 0f,
                        animationSpec = tween(
                            durationMillis = ANIMATION_DURATION,
                            delayMillis = LIST_DELAY
                        )
                    )
                ) {
                    // The parameter is still nullable inside the block, so let gives
                    // CurrentlyReadingList a non-null value; if the item is null, nothing is drawn
                    // here.
                    currentlyReadingListItem?.let {
                        CurrentlyReadingList(
                            currentlyReadingListItem = it
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun LoadingProgress() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .width(FableDimens.grid7pt5)
                .padding(bottom = FableDimens.grid2),
            color = FableColors.pearlExtraLight
        )
    }
}

@Composable
internal fun AddingBooksToListTitle() {
    Text(
        text = stringResource(R.string.adding_book_to_your_fable_list),
        modifier = Modifier.padding(
            start = FableDimens.grid5,
            top = FableDimens.grid2,
            end = FableDimens.grid5
        ),
        color = FableColors.pearlExtraLight,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Headers.M
    )
}

@Composable
internal fun CurateRecommendationsSubText() {
    Text(
        text = stringResource(R.string.curate_recommendations),
        modifier = Modifier.padding(
            start = FableDimens.grid7,
            top = FableDimens.grid2,
            end = FableDimens.grid7
        ),
        color = FableColors.pearlExtraLight,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.M
    )
}

@Composable
private fun CurrentlyReadingList(
    currentlyReadingListItem: CurrentlyReadingListItem
) {
    // Modifier order matters: the first padding is a margin outside the rounded clip, clip and
    // background then draw the translucent card, and the last padding insets the cover and text
    // inside it.
    Row(
        modifier = Modifier
            .padding(start = FableDimens.grid3, end = FableDimens.grid3)
            .clip(RoundedCornerShape(FableDimens.grid2))
            .background(FableColors.black40Alpha)
            .padding(FableDimens.grid1pt5),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        BookListCover(
            modifier = Modifier.size(FableDimens.grid10pt5),
            bookCoverStart = currentlyReadingListItem.bookCoverStart,
            bookCoverTopEnd = currentlyReadingListItem.bookCoverTopEnd,
            bookCoverBottomEnd = currentlyReadingListItem.bookCoverBottomEnd,
            backgroundColor = currentlyReadingListItem.backgroundColor?.let { Color(it) }
                ?: FableColors.pewterGrey,
            coverRadius = FableDimens.grid3Quarters,
        )

        Column(
            modifier = Modifier
                .padding(start = FableDimens.grid1pt5)
                .wrapContentHeight()
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = currentlyReadingListItem.title ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = FableColors.white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.SubHead.XS
            )
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // count is passed twice, once to pick the plural form and once as the format
                // argument; a null count becomes 0 for both, so the zero-quantity form is shown
                // with 0.
                Text(
                    text = pluralStringResource(
                        R.plurals.num_books,
                        currentlyReadingListItem.count ?: 0,
                        currentlyReadingListItem.count ?: 0
                    ),
                    modifier = Modifier.padding(end = FableDimens.gridHalf),
                    color = FableColors.pewterGrey,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FableTextStyles.Body.S
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AddingCurrentlyReadingScreenPreview() {
    // A default-constructed item is non-null, so the preview puts every animated block in its
    // visible state.
    AddingCurrentlyReadingScreen(
        currentlyReadingListItem = CurrentlyReadingListItem(),
        onEvent = {}
    )
}

// Staggered entry timings, in milliseconds
private const val ANIMATION_DURATION = 1_000
private const val INITIAL_DELAY = 500
/**
 * Stages start 2000 ms apart and each lasts ANIMATION_DURATION, so after the spinner each fade
 * ends one second before the next begins.
 */
private const val TITLE_DELAY = 2_000
private const val DESCRIPTION_DELAY = 4_000
private const val LIST_DELAY = 6_000
