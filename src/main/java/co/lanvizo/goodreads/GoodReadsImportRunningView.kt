/*
 * Shows a full-width grey strip telling the user an import is under way: a square slot on the left
 * stacks a cloud icon under a loading spinner, with a label beside it. The row sizes to its
 * tallest child, so the slot and spinner can take their size from that height.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView

@Composable
fun GoodReadsImportRunningView() {
    // The bottom padding comes before the background, so it leaves an uncoloured gap under the
    // strip, while the later padding insets the content within the grey.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(bottom = FableDimens.grid1)
            .background(color = FableColors.silverGreyLight)
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The width follows the height through aspectRatio(1f), so the slot is square, and its two
        // children sit centred on top of each other.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The outer padding keeps the white circle off the slot edge, and the padding after
            // the background insets the cloud within it. A null description keeps it out of
            // accessibility text.
            Image(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_download_cloud),
                contentDescription = null,
                modifier = Modifier
                    .padding(FableDimens.grid1)
                    .size(FableDimens.grid4pt5)
                    .background(
                        color = FableColors.white,
                        shape = CircleShape,
                    )
                    .padding(FableDimens.grid1),
            )
            // It is drawn after the icon, so the spinner rings it, filling the slot's height as a
            // square.
            LoadingView(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                size = FableDimens.grid6pt5,
            )
        }

        Text(
            text = stringResource(R.string.goodreads_import_importing),
            style = FableTextStyles.Labels.l.copy(
                color = FableColors.graphite,
            ),
        )
    }
}

@com.airbnb.android.showkase.annotation.ShowkaseComposable(group = "Default Group")
@Composable
fun GoodReadsImportRunningViewPreview() {
    GoodReadsImportRunningView()
}
