/*
 * Registers the FollowSuggestionsScreenLoadingPreview composable with the Showkase component
 * browser under "Default Group", with no style and an empty KDoc.
 */
package co.lanvizo.goodreads.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey joins the package and function names, so it must stay unique among the registered
 * components.
 */
public val FollowSuggestionsScreenLoadingPreviewDefaultGroupFollowSuggestionsScreenLoadingPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.goodreads.follow_FollowSuggestionsScreenLoadingPreview_null_DefaultGroup_FollowSuggestionsScreenLoadingPreview_0_null",
  group = "Default Group",
  componentName = "FollowSuggestionsScreenLoadingPreview",
  componentKDoc = "",
  component = @Composable { FollowSuggestionsScreenLoadingPreview() },
  styleName = null,
  isDefaultStyle = false,
)
