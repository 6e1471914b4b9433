/*
 * Renders a book review as a fixed-height clickable card. A tinted column on the left holds the
 * book cover with its title, emoji reaction and rating overlays, and the review text fills the
 * rest of the row. ReviewBox builds one shared modifier chain, optionally adds a border, picks the
 * cover tint from the book's color string, then lays out the row. The Showkase-annotated previews
 * feed it sample data from getTestReviewUserActivity, cast to ActivityBookReview, in bordered and
 * borderless variants.
 */
package co.lanvizo.feeds.review

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.data.ActivityObject.ActivityBookReview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.parseAsColor
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * The whole card is one click target, so onClick fires on a tap anywhere in it, including the
 * cover.
 */
@Composable
fun ReviewBox(
    review: ActivityBookReview,
    withBorder: Boolean = true,
    backgroundColor: Color = FableColors.Legacy.white,
    onClick: () -> Unit
) {
    val modifier = Modifier
        .height(FableDimens.grid10)
        .background(
            backgroundColor,
            RoundedCornerShape(
                FableDimens.grid1
            )
        )
        .fillMaxWidth(1f)
        .clickable { onClick() }

    // The border uses the same grid1 corner radius as the background, so the outline follows the
    // rounded fill.
    val modifierWithBorder = if (withBorder) {
        modifier.border(
            1.dp,
            FableColors.Legacy.mediumLight,
            RoundedCornerShape(
                FableDimens.grid1
            )
        )
    } else {
        modifier
    }

    // Falls back to white when the book has no color string; otherwise the string is parsed into a
    // color value.
    val bookBackgroundColor = if (review.book.background_color.isNotNullOrEmpty()) {
        Color(review.book.background_color.parseAsColor())
    } else {
        FableColors.Legacy.white
    }

    Row(
        modifier = modifierWithBorder,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The cover column is grid10 wide and stretches to the card's grid10 height, so the cover
        // area is square. Only its left corners are rounded, to match the card's left edge.
        Column(
            Modifier
                .fillMaxHeight(1f)
                .background(
                    bookBackgroundColor,
                    shape = RoundedCornerShape(
                        topStart = FableDimens.grid1,
                        bottomStart = FableDimens.grid1
                    )
                )
                .width(FableDimens.grid10),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(10.dp))
            // A missing title becomes empty text, and a rating string that does not parse as a
            // float becomes 0f, while "4.5" passes through as 4.5f.
            BookCoverWithOverlays(
                coverUrl = review.book.cover_image,
                backgroundColor = bookBackgroundColor,
                title = review.book.title ?: "",
                emoji = review.emoji_reaction,
                rating = review.rating.toFloatOrNull() ?: 0f
            )
        }
        // Text is capped at three lines with an ellipsis, so long reviews cannot push past the
        // fixed card height; a null review shows nothing.
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(12.dp),
            text = review.review ?: "",
            style = FableTextStyles.Body.s.copy(lineHeight = 16.sp),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@ShowkaseComposable(group = "NotificationCenter", name = "Review Box Long")
@Composable
fun ReviewBoxPreview() {
    ReviewBox(getTestReviewUserActivity().subject as ActivityBookReview, onClick = {})
}

@ShowkaseComposable(group = "NotificationCenter", name = "Review Box Borderless")
@Composable
fun ReviewBoxNoBordersPreview() {
    ReviewBox(getTestReviewUserActivity().subject as ActivityBookReview,
        withBorder = false,
        backgroundColor = FableColors.Legacy.greyLight,
        onClick = {}
    )
}

@Composable
fun ShortReviewBoxPreview() {
    val review = getTestReviewUserActivity().subject as ActivityBookReview
    // Keeps the first 50 characters of the sample review, to show the card with text shorter than
    // three lines.
    val shortReview = review.review?.substring(startIndex = 0, endIndex = 50)
    ReviewBox(review.copy(review = shortReview), onClick = {})
}
