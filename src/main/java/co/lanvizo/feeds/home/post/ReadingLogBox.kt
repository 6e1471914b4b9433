/*
 * Draws a fixed-height, clickable card for a reading-progress activity: a book cover on a colored
 * left panel beside up to three lines of the activity's body text. The panel color comes from the
 * book's background_color. The card's own background and optional border are chosen by the caller,
 * and a tap anywhere on the row goes to onClick.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.BookCover
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.isNotNullOrEmpty

@Composable
fun ReadingLogBox(
    item: UserActivity,
    post: ActivityObject.ActivityReadingProgressLog,
    showBorder: Boolean = true,
    backgroundColor: Color = FableColors.Legacy.white,
    onClick: () -> Unit,
) {
    val book = post.book
    // Only a null or empty value falls back to white; any other value goes straight to
    // android.graphics.Color.parseColor, so it must be a color string that parseColor accepts,
    // such as #RRGGBB.
    val extraBgColor = if (book.background_color.isNotNullOrEmpty()) Color(android.graphics.Color.parseColor(book.background_color!!)) else FableColors.Legacy.white
    Row(
        modifier = Modifier
            .height(FableDimens.grid10)
            .background(backgroundColor, RoundedCornerShape(FableDimens.grid1))
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .run {
                if (showBorder) {
                    border(1.dp, FableColors.Legacy.mediumLight, RoundedCornerShape(FableDimens.grid1))
                } else {
                    this
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .fillMaxHeight()
            .background(extraBgColor, RoundedCornerShape(topStart = FableDimens.grid1, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = FableDimens.grid1))
            .width(FableDimens.grid10), horizontalAlignment = Alignment.CenterHorizontally) {
            BookCover(
                book, modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxHeight()
                    .bookCoverAspectRatio(),
                cornerRadius = FableDimens.gridHalf,
            )
        }
        // A null body shows as empty text; longer text is cut to three lines and ends with an
        // ellipsis.
        val body = item.body ?: ""
        Text(
            text = body,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = FableTextStyles.Body.s.copy(lineHeight = 16.sp)
        )
    }
}
