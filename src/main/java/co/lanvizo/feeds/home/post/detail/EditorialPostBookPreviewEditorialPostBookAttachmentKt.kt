/*
 * Registers the book attachment preview with a Showkase browser, under the group EditorialPost
 * with the name BookAttachment.
 */
package co.lanvizo.feeds.home.post.detail

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key strings together the package, preview function, group and component name, so each entry
 * has its own identifier.
 */
val EditorialPostBookPreviewEditorialPostBookAttachment: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.detail_EditorialPostBookPreview_null_EditorialPost_BookAttachment_0_null",
        group = "EditorialPost",
        componentName = "BookAttachment",
        componentKDoc = "",
        component = ComposableSingletonsEditorialPostBookPreviewEditorialPostBookAttachmentKt.lambda_1,
        isDefaultStyle = false
    )
