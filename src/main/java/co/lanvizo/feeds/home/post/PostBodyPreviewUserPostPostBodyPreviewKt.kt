/*
 * Registers PostBodyPreview with the Showkase component browser.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is the component key, and the next two give the group and the display name.
 */
public val PostBodyPreviewUserPostPostBodyPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.post_PostBodyPreview_null_UserPost_PostBodyPreview_0_null",
    "UserPost",
    "PostBodyPreview",
    "",
    @Composable() {
      PostBodyPreview()
    })
