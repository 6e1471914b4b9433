/*
 * Keeps one composable lambda, built once when the object is first used, whose body only calls
 * FilterHeaderPreview, so that preview can be passed as content.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FilterHeaderPreviewFilterHeaderFilterHeaderPreviewKt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1236526620, false, @Composable fun() {

        FilterHeaderPreview()

    }) as Function2<Composer, Int, Unit>
}
