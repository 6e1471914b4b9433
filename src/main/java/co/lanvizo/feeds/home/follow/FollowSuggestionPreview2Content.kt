/*
 * Public composable whose whole output is FollowSuggestionPreview2, with nothing added.
 */
package co.lanvizo.feeds.home.follow

import androidx.compose.runtime.Composable

@Composable
fun FollowSuggestionPreview2Content() {
    FollowSuggestionPreview2()
}
