/*
 * Exposes the PostBodyImagePreview composable as a Showkase browser entry grouped under UserPost.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostBodyImagePreviewUserPostPostBodyImagePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.post_PostBodyImagePreview_null_UserPost_PostBodyImagePreview_0_null",
    "UserPost",
    "PostBodyImagePreview",
    "",
    @Composable() {
      // The browser invokes this lambda to render the entry.
      PostBodyImagePreview()
    })
