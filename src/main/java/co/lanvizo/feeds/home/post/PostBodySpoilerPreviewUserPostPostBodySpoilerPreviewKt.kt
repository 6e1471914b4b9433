/*
 * Makes the PostBodySpoilerPreview composable browsable in Showkase under UserPost.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Using the same UserPost group as the sibling entries lists the post body previews together.
 */
public val PostBodySpoilerPreviewUserPostPostBodySpoilerPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.post_PostBodySpoilerPreview_null_UserPost_PostBodySpoilerPreview_0_null",
    "UserPost",
    "PostBodySpoilerPreview",
    "",
    @Composable() {
      PostBodySpoilerPreview()
    })
