/*
 * Draws the action button of a muted-or-blocked row and picks one of two Material 3 button kinds
 * by reverted. Both branches take their colours and label from ManageMutedAndBlockedUtils, keyed
 * by reverted and level. Both keep the label to one ellipsized line, and the two previews show one
 * branch each.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun BlockMutedCustomButton(onClick: () -> Unit, level: String, reverted: Boolean) {
    if (reverted) {
        // The reverted state uses an outlined button, but its colours start from the filled-button
        // defaults with the container and content colours overridden. The shape and border come
        // from OutlinedButton, and the fill comes from the helper.
        OutlinedButton(
            onClick,
            modifier = Modifier.width(IntrinsicSize.Min),
            enabled = true,
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = ManageMutedAndBlockedUtils.buttonContainerColor(reverted),
                contentColor = ManageMutedAndBlockedUtils.buttonContentColor(reverted),
            ),
        ) {
            // With maxLines 1 and Ellipsis, the label is trimmed rather than wrapped when the
            // button is narrower than the text.
            Text(
                ManageMutedAndBlockedUtils.blockButtonText(level, reverted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    } else {
        Button(
            onClick,
            modifier = Modifier.width(IntrinsicSize.Min),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = ManageMutedAndBlockedUtils.buttonContainerColor(reverted),
                contentColor = ManageMutedAndBlockedUtils.buttonContentColor(reverted),
            ),
        ) {
            Text(
                ManageMutedAndBlockedUtils.blockButtonText(level, reverted),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
fun BlockedMutedCustomButtonMute() {
    BlockMutedCustomButton({}, "suggestion", false)
}

@Preview
@Composable
fun BlockedMutedCustomButtonMuteReverted() {
    BlockMutedCustomButton({}, "suggestion", true)
}
