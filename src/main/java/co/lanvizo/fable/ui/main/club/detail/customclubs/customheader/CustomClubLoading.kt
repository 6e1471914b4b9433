/*
 * Shows a loading indicator centered in a full-width white row of fixed height, plus a preview
 * that renders it alone.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun CustomClubLoadingPreview() {
    CustomClubLoading()
}

@Composable
fun CustomClubLoading() {
    // Height is set before the padding, so the padding (grid1 on top, gridHalf below) is taken out
    // of the fixed grid6pt5 height rather than added to it. The background also comes before the
    // padding, so the white covers the padded area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(FableDimens.grid6pt5)
            .background(FableColors.white)
            .padding(top = FableDimens.grid1, bottom = FableDimens.gridHalf),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LoadingView()
    }

}
