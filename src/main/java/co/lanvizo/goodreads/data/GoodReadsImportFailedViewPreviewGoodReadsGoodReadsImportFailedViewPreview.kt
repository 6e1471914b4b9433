/*
 * Exposes GoodReadsImportFailedViewPreview to the Showkase browser as a GoodReads-group component
 * through an internal getter.
 */
package co.lanvizo.goodreads.data

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda runs GoodReadsImportFailedViewPreview only when invoked, so building this value draws
 * nothing.
 */
private val GoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedViewPreview =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.goodreads.data_GoodReadsImportFailedViewPreview_null_GoodReads_GoodReadsImportFailedViewPreview_0_null",
    group = "GoodReads",
    componentName = "GoodReadsImportFailedViewPreview",
    componentKDoc = "",
    component = { GoodReadsImportFailedViewPreview() },
    isDefaultStyle = false,
  )

/**
 * Hands back the shared value, not a fresh object.
 */
internal fun getGoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedViewPreview():
    ShowkaseBrowserComponent = GoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedViewPreview
