package co.lanvizo.core.chatmessage

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

/**
 * The content description lets screen readers announce this otherwise textless ellipsis icon.
 */
internal val messageItemHeaderIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_ellipsis),
        contentDescription = stringResource(R.string.content_description_more_options),
    )
}
