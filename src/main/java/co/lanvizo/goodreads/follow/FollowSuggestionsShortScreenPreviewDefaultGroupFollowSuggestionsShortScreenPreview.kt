/*
 * Registers the FollowSuggestionsShortScreenPreview composable as a Showkase browser component in
 * "Default Group", with no style name.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false and styleName is null, so this entry is a plain component and not a
 * style variant.
 */
public val FollowSuggestionsShortScreenPreviewDefaultGroupFollowSuggestionsShortScreenPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.goodreads.follow_FollowSuggestionsShortScreenPreview_null_DefaultGroup_FollowSuggestionsShortScreenPreview_0_null",
  group = "Default Group",
  componentName = "FollowSuggestionsShortScreenPreview",
  componentKDoc = "",
  component = @Composable { FollowSuggestionsShortScreenPreview() },
  styleName = null,
  isDefaultStyle = false,
)
