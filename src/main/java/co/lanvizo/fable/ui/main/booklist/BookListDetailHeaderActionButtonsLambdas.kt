/*
 * Defines two 20dp icon lambdas, share and ellipsis, each resolving its drawable and content
 * description through resource lookups when composed.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R

/**
 * Both the share drawable and its description come from this app's R.
 */
@Suppress("ktlint:standard:function-naming")
internal val BookListDetailHeaderShareIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_share),
        modifier = Modifier.size(20.dp),
        contentDescription = stringResource(id = R.string.content_description_share_icon),
    )
}

/**
 * The ellipsis drawable comes from co.lanvizo.ui.R while the description comes from this app's R;
 * no tint is set, so Icon's default LocalContentColor tint applies.
 */
@Suppress("ktlint:standard:function-naming")
internal val BookListDetailHeaderMoreIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_ellipsis),
        modifier = Modifier.size(20.dp),
        contentDescription = stringResource(id = R.string.content_description_additional_options),
    )
}
