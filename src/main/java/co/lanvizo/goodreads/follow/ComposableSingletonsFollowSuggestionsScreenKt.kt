/*
 * Keeps reusable composable lambdas for the follow suggestions screen in single object fields, so
 * every use shares one instance: a graphite close icon with a localized description, and two
 * spacers of different grid sizes for lazy list items.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

object ComposableSingletonsFollowSuggestionsScreenKt {
    /**
     * JvmField exposes each lambda as a plain static field rather than behind a getter.
     */
    @JvmField
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_x_black),
            contentDescription = stringResource(id = R.string.content_description_close),
            tint = FableColors.graphite
        )
    }

    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(FableDimens.grid2)
        )
    }

    /**
     * Same shape as lambda_2, differing only in using the grid15 size.
     */
    @JvmField
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(FableDimens.grid15)
        )
    }
}
