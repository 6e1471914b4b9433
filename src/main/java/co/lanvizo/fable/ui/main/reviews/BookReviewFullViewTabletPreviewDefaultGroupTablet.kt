/*
 * Describes BookReviewFullViewTabletPreview to the Showkase browser as a "Tablet" entry of
 * "Default Group", drawn in a 900 by 1200 dp frame.
 */
package co.lanvizo.fable.ui.main.reviews

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val BookReviewFullViewTabletPreviewDefaultGroupTablet = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.reviews_BookReviewFullViewTabletPreview_null_DefaultGroup_Tablet_0_null",
  "Default Group",
  "Tablet",
  "",
  { BookReviewFullViewTabletPreview() },
  isDefaultStyle = false,
  widthDp = 900,
  heightDp = 1200
)

/**
 * Returns the same stored component on every call.
 */
public fun getBookReviewFullViewTabletPreviewDefaultGroupTablet(): ShowkaseBrowserComponent =
    BookReviewFullViewTabletPreviewDefaultGroupTablet
