package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/** The line between the read dates and the add row. */
@Composable
internal fun DividerItem() {
    HorizontalDivider(
        modifier = Modifier.padding(vertical = FableDimens.grid2),
        color = FableColors.greyDivider
    )
}
