/*
 * Holds one composable grid-item lambda that draws the custom lists header; being a val in an
 * object, one instance is built and shared by every caller.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

object ComposableSingletonsBookListIndexScreenKt {

    internal val lambda_1: @Composable LazyGridItemScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(id = co.lanvizo.ui.R.string.custom_lists_header),
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid3)
                    .padding(top = FableDimens.grid2, bottom = FableDimens.grid1),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Labels.l
            )
        }
}
