/*
 * Holds a composable slot that shows the localized clear-all label on one ellipsized line, in
 * denim with the SubHead s style; its RowScope receiver means it is invoked inside a Row's
 * content.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

val multiSelectTitleWithClearLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.clear_all),
        color = FableColors.Legacy.denim,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = FableTextStyles.SubHead.s,
    )
}
