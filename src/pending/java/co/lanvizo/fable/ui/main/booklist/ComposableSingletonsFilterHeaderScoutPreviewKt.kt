/*
 * Keeps one composable lambda, built once when the object is first used, whose body only calls
 * FilterHeaderScoutPreview, so that preview can be passed as content.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$FilterHeaderScoutPreviewFilterHeaderFilterHeaderScoutPreviewKt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-180836012, false, @Composable fun() {

        FilterHeaderScoutPreview()

    }) as Function2<Composer, Int, Unit>
}
