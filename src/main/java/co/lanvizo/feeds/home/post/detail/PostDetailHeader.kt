/*
 * Draws the top row of the post detail screen. The row holds a back button that sends
 * PostDetailEvent.Back through the caller's onPostEvent handler, an optional centered title taken
 * from a string resource, and a fixed-width trailing spacer. The composable keeps no state of its
 * own, so all navigation is left to the handler. A preview shows it with the editorial title and a
 * handler that does nothing.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun PostDetailHeader(
    @StringRes titleRes: Int?,
    onPostEvent: (PostDetailEvent) -> Unit
) {
    // SpaceBetween pushes the first and last children to the edges, so a title, when present, sits
    // between the button and the spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onPostEvent(PostDetailEvent.Back) }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = stringResource(id = R.string.back),
                tint = FableColors.black
            )
        }

        // When titleRes is null, no Text is emitted and the row holds only the button and the
        // spacer.
        titleRes?.let {
            Text(
                text = stringResource(id = titleRes),
                style = FableTextStyles.SubHead.s,
                textAlign = TextAlign.Center,
                color = FableColors.black
            )
        }

        // The spacer is an empty trailing slot that keeps the row at three children whenever a
        // title is shown.
        Spacer(Modifier.width(FableDimens.grid6))
    }
}

@Preview(name = "PostHeader", group = "EditorialPost")
@Composable
fun PostDetailHeaderPreview() {
    // The trailing empty lambda is the onPostEvent handler, so a back tap in the preview has no
    // effect.
    PostDetailHeader(titleRes = R.string.editorial_post_title) {}
}
