/*
 * Keeps one shared composable lambda that only calls ReadingStreaksWidgetPreview; every caller
 * reads the same instance.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$ReadingStreaksWidgetPreviewReadingStreaksReadingStreaksWidgetPreviewKt`
{

  internal val `lambda-1`: @Composable () -> Unit = {
    ReadingStreaksWidgetPreview()
  }
}
