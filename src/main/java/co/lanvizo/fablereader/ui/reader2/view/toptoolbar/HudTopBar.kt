/*
 * Reader top-bar pieces driven by BookSettings: a title block, a back button and two bare icons.
 * Each one takes its colour from the night-mode setting, so all of them follow the reader's theme.
 * Only the title's discuss link and the back button take click callbacks. The two icons draw
 * nothing tappable themselves, so whoever places them decides what a tap does.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableTextStyles

/**
 * The book title; for a club book outside the mini reader a "discuss" link below it opens the
 * club's discussion.
 */
@Composable
fun TopBarTitle(
    bookSettings: BookSettings,
    bookTitle: String,
    clubBookId: String?,
    showMiniReader: Boolean,
    onClubDiscussionClick: () -> Unit,
) {
    Column {
        // A long title stays on one line and is cut with an ellipsis instead of wrapping.
        Text(
            text = bookTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = FableTextStyles.Headers.XXS.copy(color = bookSettings.isNightMode.getTextColor()),
        )
        // A non-null clubBookId alone is not enough. The link is also hidden whenever the mini
        // reader is showing.
        if (clubBookId != null && !showMiniReader) {
            // The link uses the night-mode disabled text colour, so it reads as secondary to the
            // title. The whole text is the tap target.
            Text(
                text = stringResource(R.string.discuss),
                modifier = Modifier.clickable(onClick = onClubDiscussionClick),
                style = FableTextStyles.Body.S.copy(color = bookSettings.isNightMode.getDisabledTextColor()),
            )
        }
    }
}

@Composable
fun TopBarNavigation(
    onUpClick: () -> Unit,
    bookSettings: BookSettings,
) {
    // IconButton supplies the touch target and calls onUpClick. The arrow itself has no content
    // description.
    IconButton(onClick = onUpClick) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = bookSettings.isNightMode.getTextColor(),
        )
    }
}

@Composable
fun TableOfContentsIcon(bookSettings: BookSettings) {
    // This only draws the icon, with a content description but no click handler. The caller wraps
    // it in whatever handles the tap, and ConfigIcon below works the same way.
    Icon(
        painter = painterResource(id = R.drawable.ic_hud_content),
        contentDescription = stringResource(id = R.string.content_description_contents),
        tint = bookSettings.isNightMode.getTextColor(),
    )
}

@Composable
fun ConfigIcon(bookSettings: BookSettings) {
    Icon(
        painter = painterResource(id = R.drawable.ic_hud_font),
        contentDescription = stringResource(id = R.string.content_description_display_settings),
        tint = bookSettings.isNightMode.getTextColor(),
    )
}
