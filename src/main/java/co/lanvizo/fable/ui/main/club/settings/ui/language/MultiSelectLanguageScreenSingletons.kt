/*
 * Keeps composable lambdas as file-level values, so each use passes the same instance: two
 * lazy-list spacers and a one-line cancel label.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

internal val multiSelectSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(top = FableDimens.grid2))
}

/**
 * Renders the same as multiSelectSpacerItem, with top padding of FableDimens.grid2, but is a
 * separate value.
 */
internal val multiSelectSecondSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(top = FableDimens.grid2))
}

/**
 * A long cancel label is cut to one line with an ellipsis rather than wrapping.
 */
internal val multiSelectCancelText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = FableTextStyles.SubHead.s
    )
}
