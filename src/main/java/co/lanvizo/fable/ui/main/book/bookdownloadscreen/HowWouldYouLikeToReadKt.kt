/*
 * Shows a centered small header whose text comes from the how_would_you_like_to_read string
 * resource, so it changes with the app's locale.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import co.lanvizo.fable.R
import co.lanvizo.ui.FableTextStyles

@Composable
fun HowWouldYouLikeToRead() {
    Text(
        text = stringResource(R.string.how_would_you_like_to_read),
        style = FableTextStyles.Headers.s,
        textAlign = TextAlign.Center
    )
}
