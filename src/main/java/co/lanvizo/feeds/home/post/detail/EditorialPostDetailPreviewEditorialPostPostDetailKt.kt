/*
 * Exposes the post detail preview as a Showkase browser entry, grouped under EditorialPost with
 * the name PostDetail.
 */
package co.lanvizo.feeds.home.post.detail

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Drawing goes through the singleton lambda instead of calling EditorialPostDetailPreview
 * directly.
 */
val EditorialPostDetailPreviewEditorialPostPostDetail: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.detail_EditorialPostDetailPreview_null_EditorialPost_PostDetail_0_null",
        group = "EditorialPost",
        componentName = "PostDetail",
        componentKDoc = "",
        component = ComposableSingletonsEditorialPostDetailPreviewEditorialPostPostDetailKt.lambda_1,
        isDefaultStyle = false
    )
