/*
 * Draws the reader's top HUD: a row with an up arrow, the book title block and, when a club chat
 * is possible, a chat button, followed by a button row unless the mini reader is showing. The
 * composable holds no state of its own. It renders from the FableReaderHudState passed in, and
 * every user action leaves through the single onEvent callback as a FableReaderHudEvent. Colors
 * come from the Boolean extension properties at the end, keyed on bookSettings.isNightMode, so the
 * day and night palettes are chosen in one place. The previews cover combinations of night mode,
 * club association, club title and mini reader.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.CircleIconButton
import co.lanvizo.ui.views.UpArrow

/**
 * A long title shows how the title block handles wrapping, with clubs associated and the mini
 * reader hidden.
 */
@Preview(name = "Pixel 2")
@Composable
fun FableReaderHud2Preview() {
    // Only socialMode is set, so every other BookSettings field keeps its default, including day
    // mode.
    val bookSettings = BookSettings(
        socialMode = true
    )
    // The chat button appears here because clubId and clubBookId are set and the mini reader is
    // hidden, but roomId is null, so tapping it sends no event.
    FableReaderHud2(
        state = FableReaderHudState(
            bookTitle = "Book Title is a very long sentence that possibly wraps",
            bookId = "bookId",
            clubId = "some club id",
            clubBookId = "some id",
            clubTitle = null,
            bookSettings = bookSettings,
            roomId = null,
            showMiniReader = false,
            hasClubsAssociatedWithBook = true,
        ),
        onEvent = {}
    )
}

/**
 * Same as the first preview with hasClubsAssociatedWithBook false, so the title block shows only
 * the title.
 */
@Composable
@Preview(name = "Pixel 2")
fun FableReaderHud2PreviewWithNoClubs() {
    val bookSettings = BookSettings(
        socialMode = true
    )
    FableReaderHud2(
        state = FableReaderHudState(
            bookTitle = "Book Title",
            bookId = "bookId",
            clubId = "some club id",
            clubBookId = "some id",
            clubTitle = null,
            bookSettings = bookSettings,
            roomId = null,
            showMiniReader = false,
            hasClubsAssociatedWithBook = false,
        ),
        onEvent = {}
    )
}

/**
 * Night-mode version of the no-clubs preview; isNightMode true gives a graphite background with
 * white text.
 */
@Composable
@Preview(name = "Pixel 2", uiMode = Configuration.UI_MODE_NIGHT_YES)
fun FableReaderHud2PreviewWithNoClubsNightMode() {
    val bookSettings = BookSettings(
        socialMode = true,
        isNightMode = true
    )
    FableReaderHud2(
        state = FableReaderHudState(
            bookTitle = "Book Title",
            bookId = "bookId",
            clubId = "some club id",
            clubBookId = "some id",
            clubTitle = null,
            bookSettings = bookSettings,
            roomId = null,
            showMiniReader = false,
            hasClubsAssociatedWithBook = false,
        ),
        onEvent = {}
    )
}

/**
 * Night mode with clubs associated, so the title block can show club details.
 */
@Composable
@Preview(name = "Pixel 2 night mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
fun FableReaderHud2NightModePreview() {
    val bookSettings = BookSettings(
        socialMode = true,
        isNightMode = true
    )
    FableReaderHud2(
        state = FableReaderHudState(
            bookTitle = "Book Title",
            bookId = "bookId",
            clubId = "some club id",
            clubBookId = "some id",
            clubTitle = null,
            bookSettings = bookSettings,
            roomId = null,
            showMiniReader = false,
            hasClubsAssociatedWithBook = true,
        ),
        onEvent = {}
    )
}

/**
 * With showMiniReader true, both the chat button and the button row are hidden, leaving only the
 * top row and the bottom spacer.
 */
@Composable
@Preview(group = "Reader", uiMode = Configuration.UI_MODE_NIGHT_YES)
fun FableReaderHud2NightModePreview2() {
    val bookSettings = BookSettings(
        socialMode = true,
        isNightMode = true
    )
    FableReaderHud2(
        state = FableReaderHudState(
            bookTitle = "Book Title",
            bookId = "bookId",
            clubId = "some club id",
            clubBookId = "some id",
            clubTitle = "some club title",
            bookSettings = bookSettings,
            roomId = null,
            showMiniReader = true,
            hasClubsAssociatedWithBook = true,
        ),
        onEvent = {}
    )
}

@Composable
fun FableReaderHud2(
    state: FableReaderHudState,
    onEvent: (FableReaderHudEvent) -> Unit,
) {
    // The string is read here because stringResource is composable and the semantics lambda below
    // is not.
    val hudContentDescription = stringResource(R.string.content_description_hud)
    // Only the top corners are rounded. The bottom padding comes after the clip, so that grid4 of
    // space stays inside the clipped bounds but below the Surface's drawn content.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = FableDimens.grid2,
                    topEnd = FableDimens.grid2
                )
            )
            .padding(bottom = FableDimens.grid4)
            .semantics {
                contentDescription =
                    hudContentDescription
            },
        shadowElevation = 16.dp
    ) {
        // The column paints the night or day background itself, covering the Surface color
        // wherever the column reaches.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(state.bookSettings.isNightMode.hud2Background)
                .padding(
                    top = FableDimens.grid1
                )
                .wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier =
                Modifier.padding(
                    start = FableDimens.grid2,
                    end = FableDimens.grid2,
                    top = FableDimens.grid2
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first color is the circle background and the second is the arrow tint; a tap
                // emits OnUp.
                UpArrow(
                    state.bookSettings.isNightMode.hud2IconBackground,
                    state.bookSettings.isNightMode.hud2TextColor

                ) {
                    onEvent(FableReaderHudEvent.OnUp)
                }
                Spacer(
                    modifier = Modifier
                        .width(FableDimens.grid2)
                )
                // weight(1f) gives the title all width left after the arrow, the spacers and the
                // optional chat button. A long title therefore shrinks instead of pushing the
                // button off screen.
                BookTitle(
                    state = state,
                    onEvent = onEvent,
                    modifier = Modifier.weight(1f)
                )
                Spacer(
                    modifier = Modifier
                        .width(FableDimens.grid2)
                )
                // All three conditions must hold. For example, a clubId with a null clubBookId
                // shows no button, and so does an open mini reader.
                if (state.clubId != null && state.clubBookId != null && !state.showMiniReader) {
                    CircleIconButton(
                        iconRes = R.drawable.ic_hud_chat,
                        color = state.bookSettings.isNightMode.hud2IconBackground,
                        tint = state.bookSettings.isNightMode.hud2TextColor,
                        contentDescription = stringResource(R.string.content_description_chat),
                        onClick = {
                            if (state.roomId != null) {
                                // The event carries the room and the club book, so a tap does
                                // nothing until roomId is known.
                                onEvent(
                                    FableReaderHudEvent.OnClubDiscussionClicked(
                                        state.roomId,
                                        state.clubBookId
                                    )
                                )
                            }
                        }
                    )
                }
            }
            // An open mini reader drops the button row and the spacer above it, making the HUD
            // shorter.
            if (!state.showMiniReader) {
                Spacer(
                    modifier = Modifier
                        .height(FableDimens.grid2)
                )
                HudButtonRow(state = state, onEvent = onEvent)
            }
            // This bottom spacer is always added, so the HUD keeps grid2 of space below its last
            // row in both layouts.
            Spacer(
                modifier = Modifier
                    .height(FableDimens.grid2)
            )
        }
    }
}

// HUD colors, keyed on whether night mode is on.
val Boolean.hud2TextColor: Color
    get() = if (this) FableColors.white else FableColors.graphite

/**
 * Pairs with hud2TextColor: white text on graphite at night, graphite text on white by day.
 */
val Boolean.hud2Background: Color
    get() = if (this) FableColors.graphite else Color.White

/**
 * At night the circle is black at 10% alpha over the graphite background, so it is only a slightly
 * darker disc.
 */
val Boolean.hud2IconBackground: Color
    get() = if (this) FableColors.black.copy(alpha = 0.1F) else FableColors.silverGreyLight

val Boolean.hud2ReadingLabelColor: Color
    get() = if (this) FableColors.silverGrey else FableColors.pewterGrey

val Boolean.hud2ClubSelectorLabel: Color
    get() = if (this) FableColors.blueLight else FableColors.blue
