/*
 * Registers SeriesBlockPreview as a Showkase browser component under the "BookDetailScreen" group
 * and exposes it through a public getter for the component browser.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val SeriesBlockPreviewBookDetailScreenSeriesBlockPreview = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.book.details_SeriesBlockPreview_null_BookDetailScreen_SeriesBlockPreview_0_null",
  "BookDetailScreen",
  "SeriesBlockPreview",
  "",
  { SeriesBlockPreview() },
  null, false)

/**
 * The same stored instance is returned on every call.
 */
public fun getSeriesBlockPreviewBookDetailScreenSeriesBlockPreview(): ShowkaseBrowserComponent =
    SeriesBlockPreviewBookDetailScreenSeriesBlockPreview
