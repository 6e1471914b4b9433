/*
 * Draws a full-width top bar on a light pearl background. Its only content is a close button,
 * pushed to the right edge.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun EditReadDatesTopBar(onEvent: (event: EditReadDatesEvent) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = FableColors.pearlExtraLight)
            .padding(FableDimens.grid1pt5),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Events from CloseButton go unchanged through onEvent to whoever hosts this bar.
        CloseButton(FableDimens.grid5, onEvent = onEvent)
    }
}
