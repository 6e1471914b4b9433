/*
 * Registers the sample follow-suggestions composable with Showkase so it is listed in the browser,
 * under the FollowSuggestions group and under its own function name.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is a unique key built from the package, group and function name, and the
 * trailing false marks this entry as a plain component.
 */
val ItemFollowSuggestionsPreviewFollowSuggestionsItemFollowSuggestionsPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.home.follow_ItemFollowSuggestionsPreview_null_FollowSuggestions_ItemFollowSuggestionsPreview_0_null",
    "FollowSuggestions",
    "ItemFollowSuggestionsPreview",
    "",
    @Composable { ItemFollowSuggestionsPreview() },
    null,
    false,
)
