/*
 * Draws a bookstore section header: a full-width row with a title and subtitle stacked on the left
 * and an optional "See all" button on the right. The caller owns all state; the row only renders
 * the given strings and forwards button taps to onSeeAllButtonClick. A preview renders it with
 * sample text on a resource color.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun BookListHeader(
    title: String,
    subtitle: String,
    showSeeAllButton: Boolean,
    @ColorRes backgroundColorRes: Int = 0,
    backgroundColor: Color? = null,
    onSeeAllButtonClick: () -> Unit
) {
    // backgroundColor wins when it is non-null; otherwise the color is read from
    // backgroundColorRes. The background is applied before the padding, so the color also fills
    // the padded edges.
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor ?: colorResource(id = backgroundColorRes))
        .padding(top = FableDimens.grid3pt5, bottom = FableDimens.grid2)
        .padding(horizontal = FableDimens.grid3)) {
        // Weight 1 gives the text column all the width left after the button, so the button keeps
        // its natural size and long text wraps, up to two lines each.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = FableColors.graphite,
                maxLines = 2,
                style = FableTextStyles.Headers.bookstore
            )
            Text(
                text = subtitle,
                color = FableColors.graphiteLight,
                maxLines = 2,
                style = FableTextStyles.Specialized.bookstore
            )
        }

        // When this is false, the row holds only the text column, which then spans the full width.
        if (showSeeAllButton) {
            // The interaction source is remembered so the same instance survives recomposition.
            TextButton(
                onClick = onSeeAllButtonClick,
                shape = RoundedCornerShape(FableDimens.grid1),
                colors = ButtonDefaults.buttonColors(containerColor = FableColors.Legacy.white),
                interactionSource = remember { MutableInteractionSource() },
                content = {
                    Text(text = "See all")
                })
        }
    }
}

@Preview
@Composable
fun BookListHeaderPreview() {
    BookListHeader(
        title = "Popular Right Now",
        subtitle = "Currently trending with members",
        showSeeAllButton = true,
        backgroundColorRes = R.color.fable_pink_moon,
        onSeeAllButtonClick = { }
    )
}
