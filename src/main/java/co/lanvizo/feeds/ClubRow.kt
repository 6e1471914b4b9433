/*
 * Draws a tappable club row 46dp tall: a book slice built from the cover, book title and theme,
 * then a bordered box holding the club title. A 1dp white strip is drawn over that box's start
 * border, so the border mostly shows on the top, end and bottom sides. ClubPreview renders one
 * sample row for tooling previews.
 */
package co.lanvizo.feeds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.lanvizo.ui.views.FablePreview
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ClubRow(
    clubTitle: String,
    theme: String?,
    coverUrl: String?,
    bookTitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Taps anywhere in the row, slice included, go to onClick. The fixed height bounds both
    // children, so fillMaxSize and fillMaxHeight below resolve to 46dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ClubBookSlice(imagePath = coverUrl, title = bookTitle, accentColor = theme)
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        color = FableColors.Legacy.mediumLight,
                        shape = RoundedCornerShape(
                            topEnd = FableDimens.grid1,
                            bottomEnd = FableDimens.grid1,
                        ),
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Club titles longer than two lines are cut with an ellipsis. The 6dp start
                // padding keeps the text off the covered border edge.
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = clubTitle,
                    style = FableTextStyles.Body.s,
                    color = FableColors.Legacy.greyDark,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // This strip is drawn after the bordered box at TopStart, so it lies over that box's
            // start edge. Its 1dp vertical padding leaves the top and bottom border lines
            // uncovered there.
            Box(
                modifier = Modifier
                    .padding(vertical = 1.dp)
                    .background(FableColors.Legacy.white)
                    .fillMaxHeight()
                    .width(1.dp),
            )
        }
    }
}


@FablePreview
@Composable
fun ClubPreview() {
    // The trailing empty lambda is onClick, so taps in the preview do nothing.
    ClubRow(
        clubTitle = "Test Club Title",
        theme = "theme4",
        coverUrl = "",
        bookTitle = "Test Book Title",
    ) {}
}
