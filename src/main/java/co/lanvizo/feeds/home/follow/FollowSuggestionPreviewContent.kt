/*
 * Public composable whose whole output is FollowSuggestionPreview, with nothing added.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.runtime.Composable

@Composable
fun FollowSuggestionPreviewContent() {
    FollowSuggestionPreview()
}
