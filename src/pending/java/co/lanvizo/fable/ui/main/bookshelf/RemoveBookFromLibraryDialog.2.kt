package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * RowScope receiver matches a button's content slot. Confirm label in white.
 */
private val removeButtonText: @Composable() (RowScope.() -> Unit) = {
    Text(
        stringResource(id = R.string.remove_from_library_confirm),
        color = FableColors.white,
        style = FableTextStyles.ButtonsLinks.m,
    )
}

/**
 * Cancel label in graphite, with the same style as confirm.
 */
private val cancelButtonText: @Composable() (RowScope.() -> Unit) = {
    Text(
        stringResource(id = R.string.cancel),
        color = FableColors.graphite,
        style = FableTextStyles.ButtonsLinks.m,
    )
}
