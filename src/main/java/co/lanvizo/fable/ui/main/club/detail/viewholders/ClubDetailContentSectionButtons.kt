/*
 * Draws the club detail's one action button for a book. Nothing is drawn unless a book is present,
 * and the button itself appears only when button properties are also given. Its colors, label and
 * enabled state all come from BookActionButtonProperties. A tap does nothing here except send
 * ActionClick through onEvent, so the caller decides what the action means.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Book
import co.lanvizo.ui.BookActionButtonProperties
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ClubDetailContentSectionButtons(
    book: Book?,
    properties: BookActionButtonProperties?,
    onEvent: (ClubDetailContentSectionEvent) -> Unit,
) {
    // With a null book nothing is emitted, not even the Row's top padding. With a book but null
    // properties, an empty Row remains, and it still adds grid1 of top spacing.
    book?.let { book ->
        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier order matters here. The background fills the full grid4-high bar, and the
            // 2dp border is drawn over it with the same rounded shape. Because the horizontal
            // padding comes last, it insets only the button's content, not the painted background
            // and border.
            properties?.let { buttonProperties ->
                TextButton(
                    onClick = { onEvent(ClubDetailContentSectionEvent.ActionClick) },
                    modifier = Modifier
                        .testTag(ClubDetailContentSectionTestTags.actionButtonTestTag)
                        .fillMaxWidth()
                        .height(FableDimens.grid4)
                        .background(
                            colorResource(buttonProperties.backgroundColor),
                            shape = RoundedCornerShape(FableDimens.grid4)
                        )
                        .border(
                            width = 2.dp,
                            color = colorResource(buttonProperties.strokeColor),
                            shape = RoundedCornerShape(FableDimens.grid4)
                        )
                        .clipToBounds()
                        .padding(
                            horizontal = FableDimens.grid1,
                        ),
                    enabled = buttonProperties.isEnabled,
                ) {
                    // The label comes from textResource, read against the current context's
                    // resources, so it follows the device's configuration.
                    Text(
                        text = buttonProperties.textResource.asString(LocalContext.current.resources),
                        color = colorResource(buttonProperties.textColor),
                        style = FableTextStyles.ButtonsLinks.s,
                    )
                }
            }
        }
    }
}
