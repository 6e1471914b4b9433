/*
 * Keeps one composable lambda, built once when the object is first used, whose body only calls
 * FilterHeaderLikedPreview, so that preview can be passed as content.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FilterHeaderLikedPreviewDefaultGroupFilterHeaderLikedPreviewKt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1138142686, false, @Composable fun() {

        FilterHeaderLikedPreview()

    }) as Function2<Composer, Int, Unit>
}
