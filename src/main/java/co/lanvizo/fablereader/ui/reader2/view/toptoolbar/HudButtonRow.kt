/*
 * Draws the reader HUD's row of four buttons (display, contents, highlights and notes) and turns
 * each tap into a FableReaderHudEvent passed to onEvent. The row and every button take their
 * colors from the night-mode flag in state.bookSettings, so they all switch together. The two
 * previews render the row with fixed sample state that differs only in isNightMode. Nothing is
 * stored here: the caller owns the state and handles the events.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableDimens

/**
 * BookSettings() leaves isNightMode at its default, so this preview shows the default colors, and
 * unlike the night preview it sets no preview group.
 */
@Preview
@Composable
fun HudButtonRowDay () {
    HudButtonRow(
        state = FableReaderHudState(
            bookTitle = "Book title",
            bookId = "bookId",
            clubId = "clubId",
            clubBookId = "clubBookId",
            clubTitle = "club title",
            bookSettings = BookSettings(),
            roomId = "roomId",
            showMiniReader = false,
            hasClubsAssociatedWithBook = true
        ), onEvent = {}
    )
}

/**
 * The group "Hud" matches the group under which the Showkase component wraps this preview.
 */
@Preview(group = "Hud")
@Composable
fun HudButtonRowNight () {
    HudButtonRow(
        state = FableReaderHudState(
            bookTitle = "Book title",
            bookId = "bookId",
            clubId = "clubId",
            clubBookId = "clubBookId",
            clubTitle = "club title",
            bookSettings = BookSettings(isNightMode = true),
            roomId = "roomId",
            showMiniReader = false,
            hasClubsAssociatedWithBook = true
        ), onEvent = {}
    )
}

/**
 * Only state.bookSettings is read, so the titles, ids and flags elsewhere in state have no effect
 * on this row.
 */
@Composable
fun HudButtonRow(
    state: FableReaderHudState,
    onEvent: (FableReaderHudEvent) -> Unit,
) {
    // Padding comes before background in the chain, so the background fills only the inset area
    // and the grid2 margins on each side stay unpainted. SpaceBetween puts the first and last
    // buttons at the edges and spreads the rest evenly.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2)
            .background(state.bookSettings.isNightMode.hud2Background),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every button gets the same text color and bookSettings, and each click sends exactly one
        // event. The order of these four calls sets the left-to-right order on screen.
        HudButton(
            textColor = state.bookSettings.isNightMode.hud2TextColor,
            text = stringResource(id = R.string.display),
            iconRes = R.drawable.ic_hud_font,
            contentDescription = stringResource(id = R.string.content_description_display_settings),
            bookSettings = state.bookSettings,
            onClick = { onEvent(FableReaderHudEvent.OnShowFontDisplay) }
        )
        HudButton(
            textColor = state.bookSettings.isNightMode.hud2TextColor,
            text = stringResource(id = R.string.contents),
            iconRes = R.drawable.ic_hud_content,
            contentDescription = stringResource(id = R.string.content_description_contents),
            bookSettings = state.bookSettings,
            onClick = { onEvent(FableReaderHudEvent.OnShowTableOfContents) }
        )
        HudButton(
            textColor = state.bookSettings.isNightMode.hud2TextColor,
            text = stringResource(id = R.string.highlights),
            iconRes = R.drawable.ic_hud_marker,
            contentDescription = stringResource(id = R.string.content_description_highlights),
            bookSettings = state.bookSettings,
            onClick = { onEvent(FableReaderHudEvent.OnShowHighlights) }
        )
        // The last button is pushed to the right edge by SpaceBetween.
        HudButton(
            textColor = state.bookSettings.isNightMode.hud2TextColor,
            text = stringResource(id = R.string.notes),
            iconRes = R.drawable.ic_hud_sticky_note,
            contentDescription = stringResource(id = R.string.content_description_notes),
            bookSettings = state.bookSettings,
            onClick = { onEvent(FableReaderHudEvent.OnShowNotes) }
        )
    }
}
