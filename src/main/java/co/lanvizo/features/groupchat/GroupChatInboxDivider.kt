/*
 * Supplies a lazy-list item body that draws a one-pixel silver-grey horizontal divider; it takes a
 * LazyItemScope but does not use it.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

internal val groupChatInboxDivider = @Composable { _: LazyItemScope ->
    HorizontalDivider(
        thickness = FableDimens.gridOnePixel,
        color = FableColors.silverGrey
    )
}
