/*
 * Wraps the GoodReadsImportErrorViewPreview composable in a Showkase browser component under the
 * GoodReads group and hands it out through an internal getter.
 */
package co.lanvizo.goodreads.data

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The value is created once, and the lambda calls the preview only when it is invoked.
 */
private val GoodReadsImportErrorViewPreviewGoodReadsGoodReadsImportErrorViewPreview = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.goodreads.data_GoodReadsImportErrorViewPreview_null_GoodReads_GoodReadsImportErrorViewPreview_0_null",
  group = "GoodReads",
  componentName = "GoodReadsImportErrorViewPreview",
  componentKDoc = "",
  component = { GoodReadsImportErrorViewPreview() },
  isDefaultStyle = false,
)

/**
 * Returns that single shared instance.
 */
internal fun getGoodReadsImportErrorViewPreviewGoodReadsGoodReadsImportErrorViewPreview(): ShowkaseBrowserComponent
    = GoodReadsImportErrorViewPreviewGoodReadsGoodReadsImportErrorViewPreview
