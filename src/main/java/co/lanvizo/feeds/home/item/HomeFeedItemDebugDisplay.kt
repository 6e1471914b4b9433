/*
 * Draws a home feed item's debug text as a monospaced grey panel, with a graphite shadow offset
 * down and to the right, and provides a preview fed with sample ranking data. The outer Box stacks
 * the offset backdrop under the text, and both children take the text's height because the Box
 * height is intrinsic.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.UserActivityDebugInfo
import co.lanvizo.data.UserActivityDebugInfoCriterion
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun HomeFeedItemDebugDisplay(debugInfo: String) {
    // IntrinsicSize.Min sets this Box to its children's minimum intrinsic height, which lets the
    // backdrop's fillMaxSize match the text instead of taking all the height available.
    Box(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid3)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // offset backdrop behind the text panel
        Box(
            modifier = Modifier
                .padding(start = FableDimens.grid1pt5, top = FableDimens.grid1pt5)
                .fillMaxSize()
                .background(color = FableColors.graphite),
        )
        // The text is declared after the backdrop, so it draws on top. Its end and bottom padding
        // mirror the backdrop's start and top padding, which leaves a grid1pt5 strip of graphite
        // showing. The background comes before the grid2 padding, so that padding lies inside the
        // grey.
        Text(
            text = debugInfo,
            modifier = Modifier
                .padding(end = FableDimens.grid1pt5, bottom = FableDimens.grid1pt5)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = FableColors.silverGrey)
                .padding(FableDimens.grid2),
            style = FableTextStyles.Specialized.monospaced,
        )
    }
}

@Preview(name = "Item Row Debug Panel", group = "HomeFeed")
@Composable
fun HomeFeedItemDebugDisplayPreview() {
    val info = UserActivityDebugInfo(
        data_sources = listOf("people you follow"),
        rank = 1,
        score = .13,
        criteria = mapOf(
            "past_days" to UserActivityDebugInfoCriterion(1, .31343, .1),
            "same_clubs" to UserActivityDebugInfoCriterion(1, .254541, .5),
            "tap_count" to UserActivityDebugInfoCriterion(1, .5531, .2),
            "relevancy" to UserActivityDebugInfoCriterion(1, .854541, .2),
        ),
    )

    Box(modifier = Modifier.padding(vertical = FableDimens.grid3)) {
        // The panel receives info.toString(), so the text shows whatever that method formats from
        // the sources, rank, score and criteria.
        HomeFeedItemDebugDisplay(debugInfo = info.toString())
    }
}
