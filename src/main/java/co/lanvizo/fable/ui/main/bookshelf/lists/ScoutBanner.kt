/*
 * Shows a tappable image inside an elevated white card with rounded corners, and reports each tap
 * to the caller as BookListIndexEvent.OnScoutTap. The banner keeps no state and leaves the
 * response to the tap to whoever handles the event.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun ScoutBanner(
    onBookListEvent: (BookListIndexEvent) -> Unit
) {
    // The card wraps to the image's size, so the drawable sets its footprint, and the padding
    // leaves a half-grid gap above and two grids below.
    Card(
        modifier = Modifier
            .wrapContentSize()
            .padding(top = FableDimens.gridHalf, bottom = FableDimens.grid2),
        shape = RoundedCornerShape(FableDimens.grid2pt5),
        colors = CardDefaults.cardColors(containerColor = FableColors.white),
        elevation = CardDefaults.cardElevation(defaultElevation = FableDimens.grid1pt5)
    ) {
        Image(
            painter = painterResource(R.drawable.scout_entrypoint),
            contentDescription = stringResource(co.lanvizo.ui.R.string.content_description_scout_banner),
            modifier = Modifier
                .clickable {
                    // Only the image area takes taps, and each tap passes OnScoutTap through the
                    // callback.
                    onBookListEvent(BookListIndexEvent.OnScoutTap)
                }
        )
    }
}

/**
 * This group name matches the one used where Showkase registers this preview.
 */
@Preview(group = "BookListIndexScreen")
@Composable
fun ScoutBannerPreview() {
    ScoutBanner(
        onBookListEvent = { }
    )
}
