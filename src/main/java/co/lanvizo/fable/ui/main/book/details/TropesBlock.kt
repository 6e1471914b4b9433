/*
 * Shows a book's tropes as a labelled row of tags behind a spoiler overlay, and declares a preview
 * of the block for Showkase and the IDE.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.ColorableTagRow
import co.lanvizo.ui.views.SpoilerTextBox
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * onClick is not attached to the tags; it is forwarded as SpoilerTextBox's onSpoilerVisible
 * callback, and by default it does nothing.
 */
@Composable
internal fun TropesBlock(
    tropes: List<String>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(modifier = modifier) {
        // Heading
        Text(
            text = stringResource(R.string.tropes),
            style = FableTextStyles.Body.s.copy(color = FableColors.pewterGrey)
        )

        Spacer(modifier = Modifier.height(FableDimens.grid1))

        // Tags
        SpoilerTextBox(
            showOverlay = true,
            onSpoilerVisible = onClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            // An empty tropes list still renders the heading and the spoiler box. The first
            // argument is passed by position as null.
            ColorableTagRow(
                null,
                tags = tropes,
                textColor = FableColors.white,
                outlineColor = FableColors.graphite,
                tagColor = FableColors.silverGrey
            )
        }
    }
}

/**
 * Lists the preview under BookDetailScreen in Showkase and in the IDE preview pane, using three
 * placeholder tropes and the default onClick.
 */
@ShowkaseComposable(group = "BookDetailScreen")
@Preview
@Composable
fun TropesBlockPreview() {
    TropesBlock(
        tropes = listOf("One", "Two", "Three"),
    )
}
