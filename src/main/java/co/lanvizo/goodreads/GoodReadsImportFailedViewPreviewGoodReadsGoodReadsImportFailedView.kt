package co.lanvizo.goodreads

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for GoodReadsImportFailedViewPreview.
public val GoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedView: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.goodreads_GoodReadsImportFailedViewPreview_null_GoodReads_GoodReadsImportFailedView_0_null",
        "GoodReads",
        "GoodReadsImportFailedView",
        "",
        { GoodReadsImportFailedViewPreview() },
        isDefaultStyle = false,
    )
