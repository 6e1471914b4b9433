/*
 * Exposes PostBodyLoadingSkeletonPreview to the Showkase browser in the "UserPost" group. Its
 * display name is the same as the function name, and the component lambda only calls that preview.
 */
package co.lanvizo.feeds.home.item

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PostBodyLoadingSkeletonPreviewUserPostPostBodyLoadingSkeletonPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_PostBodyLoadingSkeletonPreview_null_UserPost_PostBodyLoadingSkeletonPreview_0_null",
        group = "UserPost",
        componentName = "PostBodyLoadingSkeletonPreview",
        componentKDoc = "",
        component = {
            PostBodyLoadingSkeletonPreview()
        },
        isDefaultStyle = false
    )
