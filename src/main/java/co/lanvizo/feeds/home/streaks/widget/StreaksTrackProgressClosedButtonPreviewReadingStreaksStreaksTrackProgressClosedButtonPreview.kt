/*
 * Lists the closed-state track progress button preview in the Showkase browser under
 * ReadingStreaks. A private value keeps one ShowkaseBrowserComponent, and the public getter hands
 * it out.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview whenever the browser renders it, and isDefaultStyle is
 * false.
 */
private val StreaksTrackProgressClosedButtonPreviewReadingStreaksStreaksTrackProgressClosedButtonPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey
      =
      "co.lanvizo.feeds.home.streaks.widget_StreaksTrackProgressClosedButtonPreview_null_ReadingStreaks_StreaksTrackProgressClosedButtonPreview_0_null", group ="ReadingStreaks", componentName ="StreaksTrackProgressClosedButtonPreview", componentKDoc
          ="", 
  component = @Composable { StreaksTrackProgressClosedButtonPreview() },
  isDefaultStyle = false
)

/**
 * Returns the stored entry, so every call gets the same object.
 */
public fun getStreaksTrackProgressClosedButtonPreviewReadingStreaksStreaksTrackProgressClosedButtonPreview(): ShowkaseBrowserComponent =
    StreaksTrackProgressClosedButtonPreviewReadingStreaksStreaksTrackProgressClosedButtonPreview
