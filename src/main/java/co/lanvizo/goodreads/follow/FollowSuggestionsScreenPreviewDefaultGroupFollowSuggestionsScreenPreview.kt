/*
 * Registers the FollowSuggestionsScreenPreview composable with the Showkase browser under "Default
 * Group", with no named style.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview directly, so renaming that function breaks this
 * registration.
 */
public val FollowSuggestionsScreenPreviewDefaultGroupFollowSuggestionsScreenPreview: ShowkaseBrowserComponent
    = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.goodreads.follow_FollowSuggestionsScreenPreview_null_DefaultGroup_FollowSuggestionsScreenPreview_0_null",
  group = "Default Group",
  componentName = "FollowSuggestionsScreenPreview",
  componentKDoc = "",
  component = @Composable { FollowSuggestionsScreenPreview() },
  styleName = null,
  isDefaultStyle = false,
)
