/*
 * Draws a centered header in graphite from a string resource id, with a preview that shows the
 * emoji rating title.
 */
package co.lanvizo.reviews

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun Title(@StringRes stringId: Int) {
    // Pads left and right by grid4 only; no top inset is applied.
    val topPadding = Modifier.padding(horizontal = FableDimens.grid4)
    Text(
        text = stringResource(stringId),
        modifier = topPadding,
        color = FableColors.graphite,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Headers.m,
    )
}

@Preview
@Composable
fun TitlePreview() {
    Title(R.string.emoji_rating_title)
}
