/*
 * Keeps one shared composable lambda that only calls StreaksTimelinePreview2; every caller reads
 * the same instance.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable

@Suppress("RedundantVisibilityModifier", "UnusedReceiverParameter")
public object `ComposableSingletons$StreaksTimelinePreview2ReadingStreaksStreaksTimelinePreview2Kt`
{

  internal val `lambda-1`: @Composable () -> Unit = {
    StreaksTimelinePreview2()
  }
}
