/*
 * Keeps one shared composable lambda that renders EditStreakScreenEditedStatePreview, so callers
 * can reuse a single instance.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$EditStreakScreenEditedStatePreviewManageStreaksEditStreakScreenEditedStatePreviewKt` {
  internal val lambda_1: @Composable () -> Unit = { EditStreakScreenEditedStatePreview() }
}
