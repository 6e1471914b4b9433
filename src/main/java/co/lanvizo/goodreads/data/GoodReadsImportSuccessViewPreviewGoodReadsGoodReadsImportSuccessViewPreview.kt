/*
 * Registers GoodReadsImportSuccessViewPreview as a Showkase browser component in the GoodReads
 * group, so the browser can list it by its key and render it by calling the preview.
 */
package co.lanvizo.goodreads.data

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, group and preview names, and the lambda calls the preview each time
 * the browser draws it.
 */
val GoodReadsImportSuccessViewPreviewGoodReadsGoodReadsImportSuccessViewPreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
            "co.lanvizo.goodreads.data_GoodReadsImportSuccessViewPreview_null_GoodReads_GoodReadsImportSuccessViewPreview_0_null",
            "GoodReads",
            "GoodReadsImportSuccessViewPreview",
            "",
            { GoodReadsImportSuccessViewPreview() },
            null,
            false
        )
