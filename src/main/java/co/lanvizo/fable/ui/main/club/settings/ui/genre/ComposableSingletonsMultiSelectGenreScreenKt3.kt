/*
 * Supplies the apply label from R.string.apply for a row-scoped slot. It is held to one line, so
 * text wider than the slot is cut with an ellipsis instead of wrapping.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.fable.R

internal val ComposableSingletonsMultiSelectGenreScreenKt3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.apply),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
