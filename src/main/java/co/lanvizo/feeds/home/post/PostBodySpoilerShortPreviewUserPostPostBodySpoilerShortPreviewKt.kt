/*
 * Registers PostBodySpoilerShortPreview with the Showkase browser in the UserPost group.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostBodySpoilerShortPreviewUserPostPostBodySpoilerShortPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.post_PostBodySpoilerShortPreview_null_UserPost_PostBodySpoilerShortPreview_0_null",
    "UserPost",
    "PostBodySpoilerShortPreview",
    "",
    @Composable() {
      // This is called with no arguments, so the preview itself provides whatever post data it
      // shows.
      PostBodySpoilerShortPreview()
    })
