/*
 * Renders a white button with a plus icon and the label "Add read dates". Tapping it only sends
 * EditReadDatesEvent.Add to the caller's onEvent handler. The button keeps no state, so the
 * handler alone decides what adding means.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun AddButton(onEvent: (EditReadDatesEvent) -> Unit) {
    // Setting contentColor to graphite colours the label through the button's content colour,
    // while the icon below sets the same graphite tint itself.
    Button(
        onClick = { onEvent(EditReadDatesEvent.Add) },
        colors = ButtonDefaults.buttonColors(
            containerColor = FableColors.White,
            contentColor = FableColors.Graphite
        )
    ) {
        // The padding of one grid unit sits inside the button's own content padding, which makes
        // the tap area larger than the icon and text.
        Row(
            Modifier.padding(FableDimens.Grid1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_plus_thin),
                contentDescription = "Plus icon",
                modifier = Modifier.size(FableDimens.Grid2),
                tint = FableColors.Graphite
            )
            // The spacer keeps a one grid unit gap between the two-unit icon and the label.
            Spacer(Modifier.width(FableDimens.Grid1))
            Text(
                text = "Add read dates",
                style = FableTextStyles.Body.M
            )
        }
    }
}
