/*
 * Keeps one shared composable lambda that only calls ReadingStreaksExampleWidgetPreview; as an
 * object val, every caller reads the same instance.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$ReadingStreaksExampleWidgetPreviewReadingStreaksReadingStreaksExampleWidgetPreviewKt`
{

  internal val `lambda-1`: @Composable () -> Unit = {
    ReadingStreaksExampleWidgetPreview()
  }
}
