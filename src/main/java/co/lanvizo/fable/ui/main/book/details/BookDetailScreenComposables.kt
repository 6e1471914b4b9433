/*
 * Provides two composable lambdas with a LazyItemScope receiver, so they can serve as item content
 * in lazy lists: one inserts vertical space, the other a grey line.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Height comes from FableDimens.gridHalf, and nothing is drawn.
 */
internal val bookDetailScreenItemSpacer: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(Modifier.height(FableDimens.gridHalf))
    }

internal val bookDetailScreenItemDivider: @Composable LazyItemScope.() -> Unit =
    {
        HorizontalDivider(
            modifier = Modifier.height(FableDimens.gridOnePixel),
            color = FableColors.silverGrey,
        )
    }
