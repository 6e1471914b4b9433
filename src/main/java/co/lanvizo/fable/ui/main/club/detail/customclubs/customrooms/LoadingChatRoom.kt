/*
 * Shows a full-width, side-padded shimmering block of fixed height with rounded corners, with a
 * preview that renders it alone.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder
import com.velvivio.compose.placeholder.shimmer

/**
 * Shimmering card in the place and shape of the chat rooms block while the rooms load.
 */
@Composable
fun LoadingChatRoom() {
    // Visibility is fixed to true, so the shimmer never stops and hiding it is up to the caller.
    // The background underneath uses the same colour and corner shape as the placeholder, so the
    // card stays a rounded pale block between shimmer sweeps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = FableDimens.grid2pt5, end = FableDimens.grid2pt5)
            .placeholder(
                visible = true,
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid1pt5),
                highlight = PlaceholderHighlight.shimmer(highlightColor = FableColors.pearl)
            )
            .background(FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid1pt5))
            .height(FableDimens.grid12)
    )
}

@Preview(showBackground = true)
@Composable
fun LoadingChatRoomPreview() {
    LoadingChatRoom()
}
