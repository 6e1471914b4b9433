package co.lanvizo.goodreads

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for GoodReadsImportMainPreview.
public val GoodReadsImportMainPreviewGoodReadsGoodReadsImportMain: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.goodreads_GoodReadsImportMainPreview_null_GoodReads_GoodReadsImportMain_0_null",
        "GoodReads",
        "GoodReadsImportMain",
        "",
        { GoodReadsImportMainPreview() },
        isDefaultStyle = false,
    )
