/*
 * Defines a left-chevron back icon lambda, taking its drawable from co.lanvizo.ui.R and its
 * description from this app's R.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R

/**
 * No size or tint is passed, so Icon's defaults apply.
 */
@Suppress("ktlint:standard:function-naming")
internal val BookListDetailHeaderCollapsedBack: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_left_chevron),
        contentDescription = stringResource(id = R.string.content_description_back),
    )
}
