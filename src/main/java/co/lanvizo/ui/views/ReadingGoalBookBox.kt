package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf

/**
 * A white box with the books-read count over [textAfterBox]. Against a set goal (outside the
 * yearly review) the count reads "read/goal"; with no goal yet, a tap calls [onReadingGoalSet].
 * Inline styling gives the fixed 80 x 40dp box, with a 4dp margin, that sits inside running text.
 */
@Composable
fun ReadingGoalBookBox(
    booksRead: Int,
    goal: Int,
    textAfterBox: String = stringResource(R.string.books_read),
    isYearlyReview: Boolean = false,
    showBox: Boolean = true,
    hasInlineStyling: Boolean = false,
    onReadingGoalSet: () -> Unit = {},
) {
    if (!showBox) return
    val count = if (goal > 0 && !isYearlyReview) "$booksRead/$goal" else "$booksRead"
    Text(
        text = "$count\n$textAfterBox",
        modifier = Modifier
            .appendIf(hasInlineStyling) { padding(4.dp).width(80.dp).height(40.dp) }
            .background(FableColors.white, RoundedCornerShape(6.dp))
            .appendIf(goal <= 0 && !isYearlyReview) { clickable(onClick = onReadingGoalSet) },
        textAlign = TextAlign.Center,
        style = FableTextStyles.SubHead.XS,
    )
}
