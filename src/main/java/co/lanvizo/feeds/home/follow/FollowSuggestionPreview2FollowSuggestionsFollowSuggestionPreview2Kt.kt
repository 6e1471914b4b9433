/*
 * Registers the FollowSuggestionPreview2 composable with the Showkase component browser under the
 * FollowSuggestions group. It holds no state and only wraps the preview call.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val FollowSuggestionPreview2FollowSuggestionsFollowSuggestionPreview2: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.follow_FollowSuggestionPreview2_null_FollowSuggestions_FollowSuggestionPreview2_0_null",
    group = "FollowSuggestions",
    componentName = "FollowSuggestionPreview2",
    componentKDoc = "",
    component = @Composable { FollowSuggestionPreview2() },
    isDefaultStyle = false
)
