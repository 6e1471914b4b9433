package co.lanvizo.feeds.review

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers BookCoverWithOverlaysPreview in the Showkase browser under "Default Group", rendered
 * through the lambda.
 */
public val BookCoverWithOverlaysPreviewDefaultGroupBookCoverWithOverlaysPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.feeds.review_BookCoverWithOverlaysPreview_null_DefaultGroup_BookCoverWithOverlaysPreview_0_null",
        "Default Group",
        "BookCoverWithOverlaysPreview",
        "",
        { BookCoverWithOverlaysPreview() },
        isDefaultStyle = false,
    )
