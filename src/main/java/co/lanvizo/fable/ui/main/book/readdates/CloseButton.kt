/*
 * Draws a round X icon button that sends an event to the caller. The event is Close unless the
 * caller passes another EditReadDatesEvent factory, so one control can serve several actions. Only
 * the circle's colour and size vary.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun RowScope.CloseButton(
    size: Dp,
    color: Color = FableColors.White50alpha,
    event: () -> EditReadDatesEvent = { EditReadDatesEvent.Close },
    onEvent: (EditReadDatesEvent) -> Unit
) {
    IconButton(
        onClick = { onEvent(event()) },
        modifier = Modifier
            .background(color = color, shape = CircleShape)
            .align(Alignment.CenterVertically)
            .size(size)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_x),
            contentDescription = "Delete icon",
            tint = FableColors.Graphite,
            modifier = Modifier.size(FableDimens.Grid2)
        )
    }
}
