package co.lanvizo.feeds.home.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookView

import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.material3.placeholder
import com.velvivio.compose.placeholder.shimmer

@Composable
fun HomeFeedItemLoadingSkeleton() {

    // Because visible is fixed to true, the shimmer never turns off here. The same Modifier value
    // is reused, and each element that receives it draws its own separate placeholder.
    val placeholderModifier = Modifier
        .placeholder(
            visible = true,
            color = FableColors.silverGrey,
            shape = RoundedCornerShape(FableDimens.grid1),
            highlight = PlaceholderHighlight.shimmer(highlightColor = FableColors.white),
        )

    Column {
        // Only the first section gets top padding. The later sections take their spacing from the
        // vertical padding of the hairline dividers before them.
        Column(
            modifier = Modifier.padding(
                start = FableDimens.grid3,
                top = FableDimens.grid3,
                end = FableDimens.grid3,
            ),
        ) {
            PlaceholderHeader(placeholderModifier)
            // A transparent divider with grid2 thickness works as a fixed vertical gap between
            // header and body. The same trick appears with gridHalf inside the post and the
            // header.
            HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            PlaceholderPost(placeholderModifier)
        }

        // The horizontal padding is zero, so this grey hairline spans the full width. It sits
        // grid2 below the section above and grid2 above the next section.
        HorizontalDivider(
            thickness = Dp.Hairline,
            color = FableColors.silverGrey,
            modifier = Modifier.padding(
                vertical = FableDimens.grid2,
                horizontal = 0.dp,
            ),
        )

        Column(modifier = Modifier.padding(horizontal = FableDimens.grid3)) {
            PlaceholderHeader(placeholderModifier)
            HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            PlaceholderList(placeholderModifier)
        }

        HorizontalDivider(
            thickness = Dp.Hairline,
            color = FableColors.silverGrey,
            modifier = Modifier.padding(
                vertical = FableDimens.grid2,
                horizontal = 0.dp,
            ),
        )

        Column(modifier = Modifier.padding(horizontal = FableDimens.grid3)) {
            PlaceholderHeader(placeholderModifier)
            HorizontalDivider(thickness = FableDimens.grid2, color = FableColors.transparent)
            PlaceholderPost(placeholderModifier)
        }
    }
}

@Composable
fun PlaceholderPost(modifier: Modifier) {
    // The sentence length decides how many lines of grey block appear at the Body.l text size.
    Text(
        text = "Get ready to see some exciting posts about books and TV shows!",
        style = FableTextStyles.Body.l,
        modifier = modifier,
    )
    HorizontalDivider(thickness = FableDimens.gridHalf, color = FableColors.transparent)
    Text(
        text = "And here's another line about how excited we are that you've chosen to use our app.",
        style = FableTextStyles.Body.l,
        modifier = modifier,
    )
}

@Composable
fun PlaceholderHeader(modifier: Modifier) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The drawable only gives the block something to draw into. With size chained after the
        // placeholder modifier, the image becomes a grid5pt5 square block, and a null description
        // keeps it out of accessibility output.
        Image(
            painter = painterResource(R.drawable.play_circle),
            contentDescription = null,
            modifier = modifier.size(FableDimens.grid5pt5),
        )

        // weight(1f) gives the text column all the row width left after the image. The end padding
        // on the inner row keeps the name block from touching the edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid1),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(end = FableDimens.grid1),
            ) {
                // maxLines 1 with ellipsis keeps the name block at a single line, whatever the
                // available width.
                Text(
                    text = "A Very Cool Fable User",
                    style = FableTextStyles.Headers.xxs.copy(color = FableColors.black),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = modifier,
                )
            }
            HorizontalDivider(thickness = FableDimens.gridHalf, color = FableColors.transparent)
            Row {
                Text(
                    text = "Talked about an amazing book",
                    style = FableTextStyles.Labels.l.copy(color = FableColors.graphiteLight),
                    modifier = modifier,
                )
            }
        }
    }
}

@Composable
fun PlaceholderList(modifier: Modifier) {
    LazyRow(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp),
    ) {
        // repeat runs item four times, so the row always holds four book entries.
        repeat(4) {
            item {
                BookView("", "Sample Book Title", false, {}, modifier, {})
                // Modifier.size sets both width and height of this transparent divider to grid1,
                // so it acts as the gap after each book.
                HorizontalDivider(
                    color = FableColors.transparent,
                    modifier = Modifier.size(FableDimens.grid1),
                )
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0x00000000)
@Composable
fun PostBodyLoadingSkeletonPreview() {
    // Renders the skeleton in the IDE preview on a fully transparent background.
    HomeFeedItemLoadingSkeleton()
}
