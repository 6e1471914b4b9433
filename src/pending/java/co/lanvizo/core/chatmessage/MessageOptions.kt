package co.lanvizo.core.chatmessage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

/**
 * The string resolves at composition, so this label follows the current locale like the dropdown
 * labels.
 */
internal val previewInReaderLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.preview_in_reader),
    )
}
