/*
 * Lists the open-state track progress button preview in the Showkase browser under ReadingStreaks.
 * A private value keeps one ShowkaseBrowserComponent, and the public getter hands it out.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key differs from the closed-state entry only by function name, which keeps the two entries
 * distinct in the browser.
 */
private val StreaksTrackProgressOpenedButtonPreviewReadingStreaksStreaksTrackProgressOpenedButtonPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey
      =
      "co.lanvizo.feeds.home.streaks.widget_StreaksTrackProgressOpenedButtonPreview_null_ReadingStreaks_StreaksTrackProgressOpenedButtonPreview_0_null", group ="ReadingStreaks", componentName ="StreaksTrackProgressOpenedButtonPreview", componentKDoc
          ="", 
  component = @Composable { StreaksTrackProgressOpenedButtonPreview() },
  isDefaultStyle = false
)

/**
 * Returns the stored entry rather than building a new one.
 */
public fun getStreaksTrackProgressOpenedButtonPreviewReadingStreaksStreaksTrackProgressOpenedButtonPreview(): ShowkaseBrowserComponent =
    StreaksTrackProgressOpenedButtonPreviewReadingStreaksStreaksTrackProgressOpenedButtonPreview
