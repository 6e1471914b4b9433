/*
 * Draws a small card summarising progress on a yearly reading challenge: a trophy header naming
 * the challenge year, a progress bar filled by the share of the goal reached, and a centred count
 * of books read against the goal. It holds no state, so everything shown comes from the three
 * parameters. The preview renders it with fixed sample numbers.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.profile.publicprofile.HorizontalGoalTracker
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * booksRead and goal feed both the progress fraction and the count label, while challengeYear is
 * used only as the format argument of the header string.
 */
@Composable
fun ReadingGoalSticker(
    booksRead: Int,
    goal: Int,
    challengeYear: String
) {
    // IntrinsicSize.Min on both axes shrinks the card to the smallest size its children need, so
    // the weighted column and full-width rows inside measure against the card rather than the
    // screen.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min)
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2),
            ),
        Arrangement.Center,
        Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            Arrangement.Start, Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left in the row, and its grid1 horizontal
            // padding is the side inset for the three rows below.
            Column(
                modifier = Modifier
                    .padding(
                        vertical = 0.dp,
                        horizontal = FableDimens.grid1
                    )
                    .weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = FableDimens.grid1,
                            horizontal = 0.dp
                        ),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    // A fixed grid4 square with rounded corners and a white fill forms the badge,
                    // and the centred arrangement places the smaller grid2pt5 icon in its middle.
                    Column(
                        modifier = Modifier
                            .size(FableDimens.grid4)
                            .clip(RoundedCornerShape(FableDimens.grid1))
                            .background(FableColors.white),
                        Arrangement.Center,
                        Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the trophy as decorative, so
                        // accessibility services skip it and the header text carries the meaning.
                        Icon(
                            modifier = Modifier.size(FableDimens.grid2pt5),
                            painter = painterResource(R.drawable.trophy),
                            contentDescription = null
                        )
                    }
                    Text(
                        modifier = Modifier
                            .padding(
                                top = 0.dp,
                                bottom = 0.dp,
                                start = FableDimens.grid1,
                                end = 0.dp
                            ),
                        text = stringResource(R.string.reading_goal_sticker, challengeYear),
                        color = FableColors.graphite,
                        style = FableTextStyles.ButtonsLinks.s
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    // Both values are converted to Float before dividing so the fraction is not
                    // truncated: 4 of 10 gives 0.4, where Int division would give 0.
                    HorizontalGoalTracker(
                        FableColors.green,
                        booksRead.toFloat() / goal.toFloat()
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = FableDimens.grid1,
                            bottom = FableDimens.grid1,
                            start = 0.dp,
                            end = FableDimens.grid1
                        ),
                    Arrangement.Center,
                    Alignment.CenterVertically
                ) {
                    // weight(1f) stretches the text across the row so that TextAlign.Center
                    // centres it within the card's width.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.books_count_sticker, booksRead.toString(), goal.toString()),
                        color = FableColors.green,
                        textAlign = TextAlign.Center,
                        style = FableTextStyles.Labels.m
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ReadingGoalStickerPreview() {
    // These sample values show a partly filled tracker, at a fraction of 0.4.
    ReadingGoalSticker(4, 10, "2025")
}
