/*
 * Holds the web view header's close icon as a single composable lambda in an object. It takes the
 * drawable and the accessibility label from the shared UI module's resources.
 */
package co.lanvizo.fable.ui.main.webview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R

object `ComposableSingletons$WebViewScreenKt` {
    // Close icon shown in the web view header
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_x_black),
            contentDescription = stringResource(R.string.action_close)
        )
    }
}
