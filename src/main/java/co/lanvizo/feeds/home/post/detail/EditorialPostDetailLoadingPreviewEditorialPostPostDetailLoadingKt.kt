/*
 * Describes the detail loading preview as a Showkase browser entry in the group EditorialPost,
 * named PostDetailLoading.
 */
package co.lanvizo.feeds.home.post.detail

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKDoc is left empty and isDefaultStyle is false, and the component itself is the lambda
 * stored in the matching singleton object.
 */
val EditorialPostDetailLoadingPreviewEditorialPostPostDetailLoading: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.detail_EditorialPostDetailLoadingPreview_null_EditorialPost_PostDetailLoading_0_null",
        group = "EditorialPost",
        componentName = "PostDetailLoading",
        componentKDoc = "",
        component = ComposableSingletonsEditorialPostDetailLoadingPreviewEditorialPostPostDetailLoadingKt.lambda_1,
        isDefaultStyle = false
    )
