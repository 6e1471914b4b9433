/*
 * Lays out one row of the muted-and-blocked list: a caller-supplied image, a title and subtitle
 * column, and a trailing action button. The previews render the row with both button states.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableDimens

@Composable
fun BlockItem(
    title: String,
    subtitle: String,
    level: String,
    reverted: Boolean,
    image: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        image()
        Spacer(Modifier.width(FableDimens.grid2))
        // weight(1F) gives this column all the width left after the image, the spacers and the
        // button. Long text is then held within the column instead of pushing the button out of
        // the row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            TextOneLineEllipsis(title)
            TextOneLineEllipsis(subtitle)
        }
        Spacer(Modifier.width(FableDimens.grid2))
        BlockMutedCustomButton(onClick = onClick, level = level, reverted = reverted)
    }
}

@Preview
@Composable
fun BlockItemMutePreview(reverted: Boolean = false) {
    // The final lambda is passed by position as onClick, which follows the named image argument.
    BlockItem(
        title = "Title Super Long This Will Probably Overflow",
        subtitle = "Subtitle Super Long This Will Probably Overflow",
        level = "suggestion",
        reverted = reverted,
        image = {},
        {},
    )
}

@Preview
@Composable
fun BlockItemMuteRevertedPreview() {
    BlockItemMutePreview(true)
}
