/*
 * Offers three stateless building blocks that a milestone card stacks: each takes plain strings
 * and counts and holds no state. Text colours follow the legacy palette, with secondary lines in a
 * lighter tone. Actions arrive as nullable callbacks, so a card can show a control without making
 * it interactive.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage

/**
 * The pieces a milestone card's contents are built from: a title with a subtitle, a cover with its
 * title and author, and a row with the clap count and, when there are replies, a reply link.
 */
@Composable
fun MilestoneCardDefaultHeader(title: String, subtitle: String) {
    // Padded on all sides, unlike the image row, which pads only horizontally.
    Column(modifier = Modifier.fillMaxWidth().padding(FableDimens.grid2)) {
        Text(text = title, style = FableTextStyles.SubHead.m, color = FableColors.Legacy.blackSwan)
        Text(text = subtitle, style = FableTextStyles.Body.s, color = FableColors.Legacy.mediumDark)
    }
}

@Composable
fun MilestoneCardContentImage(imageUrl: String, title: String, author: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = FableDimens.grid2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Coil loads the cover from the URL into a square, and the title doubles as its content
        // description.
        AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.size(FableDimens.grid10))
        Column(modifier = Modifier.padding(start = FableDimens.grid2)) {
            Text(text = title, style = FableTextStyles.SubHead.m, color = FableColors.Legacy.blackSwan)
            Text(text = author, style = FableTextStyles.Body.s, color = FableColors.Legacy.mediumDark)
        }
    }
}

@Composable
fun MilestoneCardInteractiveRow(
    clapCount: Int,
    hasReplies: Boolean,
    onClapClick: (() -> Unit)?,
    onReplyClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(FableDimens.grid2),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // A null callback disables the click, so the count is plain text; when a callback is
        // present, a tap runs it.
        Text(
            modifier = Modifier.clickable(enabled = onClapClick != null) { onClapClick?.invoke() },
            text = clapCount.toString(),
            style = FableTextStyles.ButtonsLinks.S,
            color = FableColors.Legacy.blackSwan,
        )
        // Without replies no link is drawn and onReplyClick is never used; SpaceBetween keeps the
        // count at the start either way.
        if (hasReplies) {
            Text(
                modifier = Modifier.clickable(enabled = onReplyClick != null) { onReplyClick?.invoke() },
                text = stringResource(co.lanvizo.ui.R.string.reply),
                style = FableTextStyles.ButtonsLinks.S,
                color = FableColors.Legacy.denim,
            )
        }
    }
}
