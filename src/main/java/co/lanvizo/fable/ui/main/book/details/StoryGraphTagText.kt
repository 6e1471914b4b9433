/*
 * Renders a tag as white label-style text with padding inside its parent. Being a ColumnScope
 * extension, it can only be called from within a Column's content.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

// Card content showing a single story graph tag.
@Composable
internal fun ColumnScope.StoryGraphTagText(tag: String) {
    // Padding is applied before wrapContentSize, so the text measures to its own size plus the
    // padding.
    Text(
        text = tag,
        modifier = Modifier
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid1)
            .wrapContentSize(),
        color = FableColors.white,
        style = FableTextStyles.Labels.l
    )
}
