/*
 * Shows a review's body inside a spoiler box, either as expandable text with a read-more tap or as
 * plain text cut off with an ellipsis at a fixed line count. When the text is missing or blank,
 * the box is skipped and a small spacer keeps a gap in the surrounding layout.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.ExpandableText
import co.lanvizo.ui.views.SpoilerTextBox
import co.lanvizo.utils.isNotNullOrBlank

@Composable
fun ReviewText(
    reviewText: String?,
    minimizedMaxLines: Int,
    useExpandableText: Boolean,
    spoilers: Boolean,
    backgroundColor: Color,
    onClick: () -> Unit,
    onSpoilerVisible: () -> Unit,
) {
    if (reviewText.isNotNullOrBlank()) {
        // Both text variants sit inside SpoilerTextBox, so the spoilers flag applies the same way
        // whichever variant is chosen.
        SpoilerTextBox(
            spoilers,
            onSpoilerVisible,
            Modifier.padding(vertical = FableDimens.grid1pt5),
            backgroundColor) {
            if (useExpandableText) {
                // The !! relies on the blank check above having already ruled out null.
                ExpandableText(
                    text = reviewText!!,
                    minimizedMaxLines = minimizedMaxLines,
                    modifier = Modifier.fillMaxWidth(),
                    style = FableTextStyles.Body.m,
                    color = FableColors.Legacy.blackSwan,
                    onClick = onClick,
                )
            } else {
                // Here minimizedMaxLines is a hard limit: a longer review ends in an ellipsis, and
                // this branch offers no way to expand it.
                Text(
                    text = reviewText!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = minimizedMaxLines,
                    modifier = Modifier.fillMaxWidth(),
                    color = FableColors.Legacy.blackSwan,
                    style = FableTextStyles.Body.m
                )
            }
        }
    } else {
        Spacer(modifier = Modifier.height(FableDimens.grid1))
    }
}

@Composable
@Preview
fun ReviewTextSpoilersPreview() {
    // This preview turns spoilers on, so it renders the spoiler box in its spoiler mode.
    ReviewText(
        reviewText = "Test Review Text",
        minimizedMaxLines = 2,
        useExpandableText = true,
        spoilers = true,
        backgroundColor = FableColors.silverGreyLight,
        onClick = { },
        onSpoilerVisible = { }
    )
}
