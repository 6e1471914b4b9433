/*
 * Renders a full-width graphite Done button. Unlike the other read-dates controls, it calls the
 * caller's onClick directly rather than sending an EditReadDatesEvent.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun DoneButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then four grid units of horizontal padding, so
    // fillMaxWidth fills only the width left inside that padding.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = FableDimens.Grid4)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = FableColors.Graphite,
            contentColor = FableColors.White
        )
    ) {
        Text("Done")
    }
}
