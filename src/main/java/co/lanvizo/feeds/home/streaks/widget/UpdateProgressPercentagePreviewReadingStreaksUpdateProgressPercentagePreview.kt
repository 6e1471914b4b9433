/*
 * Publishes the UpdateProgressPercentagePreview composable as a Showkase browser component in the
 * ReadingStreaks group. It is stored once privately and exposed through the getter below.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key combines package, function and group, and the lambda calls the preview on each render.
 */
private val UpdateProgressPercentagePreviewReadingStreaksUpdateProgressPercentagePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey
      =
      "co.lanvizo.feeds.home.streaks.widget_UpdateProgressPercentagePreview_null_ReadingStreaks_UpdateProgressPercentagePreview_0_null", group ="ReadingStreaks", componentName
          ="UpdateProgressPercentagePreview", componentKDoc ="", 
  component = @Composable { UpdateProgressPercentagePreview() },
  isDefaultStyle = false
)

/**
 * Hands back the single stored component on every call.
 */
public fun getUpdateProgressPercentagePreviewReadingStreaksUpdateProgressPercentagePreview(): ShowkaseBrowserComponent =
    UpdateProgressPercentagePreviewReadingStreaksUpdateProgressPercentagePreview
