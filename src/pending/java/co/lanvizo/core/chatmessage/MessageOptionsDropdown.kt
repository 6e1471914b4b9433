package co.lanvizo.core.chatmessage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

/**
 * Each label resolves its string during composition, so the text follows the current locale, and
 * the lambda can fill a dropdown item's text slot.
 */
internal val copyTextLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.copy_text),
    )
}

internal val deleteCommentLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete_comment),
    )
}

internal val reportUserLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.report_user),
    )
}

internal val blockUserLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.block_user),
    )
}
