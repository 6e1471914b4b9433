/*
 * Draws the left-chevron back icon, taking its image from the shared UI module's resources and its
 * accessibility label from this app's strings.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun BackIcon() {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_left_chevron),
        contentDescription = stringResource(id = co.lanvizo.fable.R.string.back_button)
    )
}
