/*
 * Holds the filter dialog's clear-all label as one composable lambda, created once under a fixed
 * key and reused on every composition.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

// Composable lambdas of the filter dialog, kept as singletons.
internal object `ComposableSingletons$BookListFilterDialogKt` {
    // Label of the "clear all" button.
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
        2070247375,
        false,
        @Composable fun RowScope.() {
            // The RowScope receiver is not used, and the text is a single denim line in SubHead.s,
            // cut with an ellipsis when the row is too narrow.
            Text(
                text = stringResource(R.string.clear_all),
                color = FableColors.Legacy.denim,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.SubHead.s)
        },
    ) as @Composable RowScope.() -> Unit
}
