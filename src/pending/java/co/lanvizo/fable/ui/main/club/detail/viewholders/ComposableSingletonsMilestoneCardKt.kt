/*
 * Provides three illustration lambdas scoped to ColumnScope, so each can only be placed as content
 * inside a Column. Each draws one drawable image and captures no state, so the single instances
 * stored here are reused across recompositions.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.lanvizo.ui.FableDimens

/**
 * Holds the illustration lambdas shown inside milestone cards.
 */
object `ComposableSingletons$MilestoneCardKt` {
    /**
     * The image is decorative: contentDescription is null, so accessibility services skip it.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = composableLambdaInstance(-815117788, /*tracked=*/ false, @Composable fun ColumnScope.() {
        Image(
            painter = painterResource(id = co.lanvizo.fable.R.drawable.person_with_phone_illustration),
            contentDescription = null
        )
    }) as @Composable ColumnScope.() -> Unit
    /**
     * Follows the same pattern as lambda_1 with a different drawable, and is also decorative.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = composableLambdaInstance(2132874119, /*tracked=*/ false, @Composable fun ColumnScope.() {
        Image(
            painter = painterResource(id = co.lanvizo.fable.R.drawable.fable_hands_stars),
            contentDescription = null
        )
    }) as @Composable ColumnScope.() -> Unit
    /**
     * Only this illustration adds bottom padding of FableDimens.grid1, which spaces it from
     * whatever follows in the column.
     */
    internal val lambda_3: @Composable ColumnScope.() -> Unit = composableLambdaInstance(-1528302122, /*tracked=*/ false, @Composable fun ColumnScope.() {
        Image(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_fable_book_logo_splash),
            contentDescription = null,
            modifier = Modifier.padding(bottom = FableDimens.grid1)
        )
    }) as @Composable ColumnScope.() -> Unit
}
