/*
 * Registers the FollowSuggestionPreview composable with the Showkase component browser under the
 * FollowSuggestions group. It holds no state and only wraps the preview call.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val FollowSuggestionPreviewFollowSuggestionsFollowSuggestionPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.follow_FollowSuggestionPreview_null_FollowSuggestions_FollowSuggestionPreview_0_null",
    group = "FollowSuggestions",
    componentName = "FollowSuggestionPreview",
    componentKDoc = "",
    component = @Composable { FollowSuggestionPreview() },
    isDefaultStyle = false
)
