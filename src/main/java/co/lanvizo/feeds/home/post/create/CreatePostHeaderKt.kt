/*
 * Defines the blue back label text as a composable lambda value.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * The RowScope receiver means this lambda can only be invoked where a RowScope is available, such
 * as content passed to a row.
 */
internal val BackLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.create_post_back),
        color = FableColors.blue,
        style = FableTextStyles.Labels.l,
    )
}
