/*
 * Renders a full-screen editor where the user marks which books they read on one day. The screen
 * keeps no state of its own: it draws whatever EditStreakState it is given and sends every tap to
 * the caller as an EditStreakEvent through the single onEvent callback. The caller is expected to
 * handle the event and recompose the screen with a new state. From top to bottom it shows a close
 * button, an optional date header, a flexible middle area, an add-a-book pill, a done or save
 * button, and an optional clear-all button. Three previews render the loading, loaded and edited
 * states.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.ui.views.VerticalGrid

/**
 * The middle area holds either the loading view or the book list, and each takes weight 1f, so it
 * fills the leftover height and pushes the add, done and clear controls to the bottom. If the
 * state is not loading and currentlyReadingBooks is null, nothing takes that weight, and the
 * controls sit right under the header.
 */
@Composable
fun EditStreakScreen(
    editStreakState: EditStreakState,
    onEvent: (EditStreakEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row is padded on the start, end and top but not the bottom, so the header's own top
        // padding sets the gap below the close button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(FableColors.pearlExtraLight)
                .padding(
                    start = FableDimens.grid2,
                    end = FableDimens.grid2,
                    top = FableDimens.grid2,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Tapping the circular close button only emits OnClose; dismissing the screen is left
            // to the caller.
            IconButton(
                modifier = Modifier
                    .background(
                        color = FableColors.Legacy.lightestGray, shape = CircleShape,
                    )
                    .align(Alignment.CenterVertically)
                    .size(FableDimens.grid5),
                onClick = {
                    onEvent(EditStreakEvent.OnClose)
                },
            ) {
                Icon(
                    modifier = Modifier.size(FableDimens.grid1),
                    tint = FableColors.Legacy.darkGray,
                    painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_close),
                    contentDescription = stringResource(R.string.content_description_close_edit_streaks),
                )
            }
        }
        // The header is skipped entirely when dateTitle is null. When present, dateTitle is
        // formatted into the mark_books_you_read string, for example as the date in the previews.
        if (editStreakState.dateTitle != null) {
            val modifier = Modifier
                .padding(
                    start = FableDimens.grid4,
                    top = FableDimens.grid2,
                    end = FableDimens.grid4,
                    bottom = FableDimens.grid2,
                )
                .wrapContentSize()

            val header = stringResource(R.string.mark_books_you_read, editStreakState.dateTitle)
            Text(
                modifier = modifier,
                text = header,
                style = FableTextStyles.Headers.s,
                color = FableColors.Legacy.graphiteDark,
            )
        }
        // Loading takes priority, so while isLoading is true the books are hidden even if
        // currentlyReadingBooks is already filled.
        if (editStreakState.isLoading) {
            LoadingView(modifier = Modifier
                .fillMaxSize()
                .weight(weight = 1f))
        } else if (editStreakState.currentlyReadingBooks != null) {
            val modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f)
            // The LazyColumn holds a single item that contains the whole grid. The list therefore
            // scrolls as one block, and every book cell is composed at once rather than lazily per
            // book.
            LazyColumn(modifier = modifier, verticalArrangement = Arrangement.SpaceBetween) {
                item {
                    val mod = Modifier.fillMaxSize()
                    // The grid is given the list size as itemCount and three columns, and it calls
                    // the content lambda with each cell's index as it.
                    VerticalGrid(
                        columns = 3,
                        itemCount = editStreakState.currentlyReadingBooks.size,
                        modifier = mod.padding(
                            start = FableDimens.grid4,
                            end = FableDimens.grid4,
                            top = FableDimens.grid1pt5,
                        ),
                        horizontalSpacing = FableDimens.grid2,
                        verticalSpacing = FableDimens.grid2,
                    ) {
                        // getOrNull means an index outside the list leaves that cell empty instead
                        // of throwing. A cell is drawn as checked when its book id is in
                        // selectedBooks, and the book item reports its own taps through the same
                        // onEvent.
                        val book = editStreakState.currentlyReadingBooks.getOrNull(it)
                        if (book != null) {
                            EditStreakBookItem(
                                item = book,
                                isChecked = editStreakState.selectedBooks.contains(book.id),
                                onEvent = onEvent,
                            )
                        }
                    }
                }
            }
        }
        // Modifier order matters here. Padding comes before clip and background, so the margin
        // stays transparent outside the white rounded pill, and clickable comes last, so taps are
        // caught only inside the padded-in pill area. align centres the pill horizontally within
        // the Column.
        val modifier = Modifier
            .padding(top = FableDimens.grid2, bottom = FableDimens.grid2)
            .clip(RoundedCornerShape(FableDimens.grid3))
            .background(FableColors.white)
            .height(FableDimens.grid5)
            .align(Alignment.CenterHorizontally)
            .clickable { onEvent(EditStreakEvent.OnAddBookTap) }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid2,
                        end = FableDimens.gridHalf,
                    )
                    .size(FableDimens.grid2),
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_search_black),
                contentDescription = stringResource(R.string.content_description_search_books),
            )
            Text(
                modifier = Modifier.padding(end = FableDimens.grid2),
                text = stringResource(R.string.add_a_book),
                style = FableTextStyles.Body.m,
                color = FableColors.graphite,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The label depends on showClearAllButton, not on enableDoneButton: it reads Save when
        // clear-all is shown and Done otherwise. Either label emits the same OnDone event, and
        // enableDoneButton alone decides whether the button accepts taps.
        FableButton(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid5)
                .padding(top = FableDimens.grid1, bottom = FableDimens.grid2),
            text = stringResource(
                if (editStreakState.showClearAllButton) {
                    R.string.save_button
                } else {
                    R.string.done
                },
            ),
            textStyle = FableTextStyles.ButtonsLinks.l,
            enabled = editStreakState.enableDoneButton,
            contentColor = FableColors.graphite,
            onClick = { onEvent(EditStreakEvent.OnDone) },
        )
        // Clear-all appears under the same condition that labels the main button Save, so the two
        // always show together.
        if (editStreakState.showClearAllButton) {
            FableButton(
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid5)
                    .padding(bottom = FableDimens.grid2),
                text = stringResource(R.string.clear_all),
                textStyle = FableTextStyles.ButtonsLinks.l,
                contentColor = FableColors.white50alpha,
                textColor = FableColors.graphite,
                onClick = { onEvent(EditStreakEvent.OnClearAll) },
            )
        }
    }
}

/**
 * The preview sets only dateTitle, so the header appears above the loading view and no books are
 * supplied.
 */
@Preview(showBackground = true)
@Composable
fun EditStreakScreenLoadingPreview() {
    EditStreakScreen(
        editStreakState = EditStreakState(
            isLoading = true,
            dateTitle = "September 19, 2024",
            showClearAllButton = false,
        ),
        onEvent = {},
    )
}

/**
 * With showClearAllButton true, this preview shows the Save label and the clear-all button.
 * enableDoneButton is left at the state's default value.
 */
@Preview(showBackground = true)
@Composable
fun EditStreakScreenLoadedPreview() {
    EditStreakScreen(
        editStreakState = EditStreakState(
            isLoading = false,
            dateTitle = "September 19, 2024",
            currentlyReadingBooks = listOf(
                StreakBook(
                    id = "some-id",
                    title = "My book",
                    coverImageSmall = "some-image-url",
                ),
            ),
            showClearAllButton = true,
        ),
        onEvent = {},
    )
}

/**
 * This matches the loaded preview except that enableDoneButton is true, which renders the Save
 * button as enabled.
 */
@Preview(showBackground = true)
@Composable
fun EditStreakScreenEditedStatePreview() {
    EditStreakScreen(
        editStreakState = EditStreakState(
            isLoading = false,
            dateTitle = "September 19, 2024",
            currentlyReadingBooks = listOf(
                StreakBook(
                    id = "some-id",
                    title = "My book",
                    coverImageSmall = "some-image-url",
                ),
            ),
            showClearAllButton = true,
            enableDoneButton = true,
        ),
        onEvent = {},
    )
}
