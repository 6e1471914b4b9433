/*
 * Registers GoodReadsImportFacebookUnsupportedPreview with Showkase as a component in the
 * GoodReads group, with isDefaultStyle set to false, reachable only through the internal getter
 * below.
 */
package co.lanvizo.goodreads.data

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * As a top-level value, the same component object is built once and reused.
 */
private val GoodReadsImportFacebookUnsupportedPreviewGoodReadsGoodReadsImportFacebookUnsupportedPreview =
    ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.goodreads.data_GoodReadsImportFacebookUnsupportedPreview_null_GoodReads_GoodReadsImportFacebookUnsupportedPreview_0_null",
  group = "GoodReads",
  componentName = "GoodReadsImportFacebookUnsupportedPreview",
  componentKDoc = "",
  component = { GoodReadsImportFacebookUnsupportedPreview() },
  isDefaultStyle = false,
)

/**
 * Every call returns that one instance.
 */
internal fun getGoodReadsImportFacebookUnsupportedPreviewGoodReadsGoodReadsImportFacebookUnsupportedPreview():
    ShowkaseBrowserComponent =
    GoodReadsImportFacebookUnsupportedPreviewGoodReadsGoodReadsImportFacebookUnsupportedPreview
