/*
 * Defines the icon drawn for removing a book, stored as a composable lambda value.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors

/**
 * Draws a close icon fixed at 6.dp and tinted graphite. The drawable comes from the shared ui
 * resources and the description from this module's strings. It has no click handling of its own.
 */
internal val RemoveBookButton: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_x_close),
        modifier = Modifier.size(6.dp),
        contentDescription = stringResource(id = R.string.content_description_remove_book_button),
        tint = FableColors.graphite,
    )
}
