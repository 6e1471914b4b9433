/*
 * Registers the ListHideFollowRowPreview composable as a Showkase browser component so that it
 * appears in the component catalog.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * It is listed under the ReactionsLikesAuthorSheet group, and its key string combines the package,
 * group and preview names.
 */
public val ListHideFollowRowPreviewReactionsLikesAuthorSheetListHideFollowRowPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.rooms.reactions_ListHideFollowRowPreview_null_ReactionsLikesAuthorSheet_ListHideFollowRowPreview_0_null",
  group = "ReactionsLikesAuthorSheet",
  componentName = "ListHideFollowRowPreview",
  componentKDoc = "",
  component = @Composable { ListHideFollowRowPreview() },
  isDefaultStyle = false
)
