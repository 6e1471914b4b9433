/*
 * Holds one shared composable lambda that draws a back-chevron Icon, using the ui module's
 * left-chevron drawable and the groupchat module's back description, so callers can reuse a single
 * instance.
 */
package co.lanvizo.features.groupchat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object `ComposableSingletons$GroupChatInboxHeaderKt` {
    internal val `lambda-1`: @Composable() () -> Unit = composableLambdaInstance(-116110497, false, @Composable {
        Icon(
            painter = painterResource(co.lanvizo.ui.R.drawable.ic_left_chevron),
            contentDescription = stringResource(co.lanvizo.groupchat.R.string.content_description_back)
        )
    }) as @Composable () -> Unit
}
