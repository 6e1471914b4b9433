/*
 * Keeps two shared composable lambdas that draw header icons as Material3 Icons, each with a
 * localized content description for accessibility.
 */
package co.lanvizo.features.groupchat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object `ComposableSingletons$GroupChatHeaderKt` {
    /**
     * Back chevron: the drawable comes from the ui module, and the description comes from the
     * groupchat module's strings.
     */
    internal val backIcon: @Composable () -> Unit = composableLambdaInstance(2089280577, false, @Composable {
        Icon(
            painter = painterResource(co.lanvizo.ui.R.drawable.ic_left_chevron),
            contentDescription = stringResource(co.lanvizo.groupchat.R.string.content_description_back)
        )
    }) as @Composable () -> Unit

    /**
     * Ellipsis icon for more options; its drawable and its description both come from the ui
     * module's resources.
     */
    internal val moreOptionsIcon: @Composable () -> Unit = composableLambdaInstance(-1848749960, false, @Composable {
        Icon(
            painter = painterResource(co.lanvizo.ui.R.drawable.ic_ellipsis),
            contentDescription = stringResource(co.lanvizo.ui.R.string.content_description_more_options)
        )
    }) as @Composable () -> Unit
}
