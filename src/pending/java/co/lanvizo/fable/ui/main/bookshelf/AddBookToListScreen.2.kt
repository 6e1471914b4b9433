package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.LoadingView

/**
 * Shared lazy-list item for the loading state. A top-level val is built once, so every use gets
 * the same lambda. Fills the row width; grid8 is LoadingView's second argument.
 */
private val loadingItem: @Composable() (LazyItemScope.() -> Unit) = {
    LoadingView(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        FableDimens.grid8,
    )
}

/**
 * Two-grid vertical gap between list items.
 */
private val spacerGrid2: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(FableDimens.grid2))
}

/**
 * Label above the custom lists. Uses Material3 Text, unlike the dialog buttons.
 */
private val customHeader: @Composable() (LazyItemScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(
            horizontal = FableDimens.grid3,
            vertical = FableDimens.grid2,
        ),
        text = stringResource(id = R.string.add_book_to_list_custom_header),
        color = FableColors.pewterGrey,
        style = FableTextStyles.Labels.l,
    )
}

/**
 * Larger ten-grid gap.
 */
private val spacerGrid10: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(FableDimens.grid10))
}
