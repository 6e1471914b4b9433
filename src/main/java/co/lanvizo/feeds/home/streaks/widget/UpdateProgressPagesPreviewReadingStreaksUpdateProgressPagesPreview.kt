/*
 * Publishes the UpdateProgressPagesPreview composable as a Showkase browser component in the
 * ReadingStreaks group. A private value holds the component and the getter exposes it.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda renders the preview each time the browser shows this entry.
 */
private val UpdateProgressPagesPreviewReadingStreaksUpdateProgressPagesPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey
      =
      "co.lanvizo.feeds.home.streaks.widget_UpdateProgressPagesPreview_null_ReadingStreaks_UpdateProgressPagesPreview_0_null", group ="ReadingStreaks", componentName ="UpdateProgressPagesPreview", componentKDoc ="", 
  component = @Composable { UpdateProgressPagesPreview() },
  isDefaultStyle = false
)

/**
 * Every call yields the same instance.
 */
public fun getUpdateProgressPagesPreviewReadingStreaksUpdateProgressPagesPreview(): ShowkaseBrowserComponent =
    UpdateProgressPagesPreviewReadingStreaksUpdateProgressPagesPreview
