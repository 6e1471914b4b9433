/*
 * Describes BookReviewScreenPreview to the Showkase browser as an entry of "Default Group", with
 * no fixed width or height, unlike the tablet entry.
 */
package co.lanvizo.fable.ui.main.reviews

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val BookReviewScreenPreviewDefaultGroupBookReviewScreenPreview = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.reviews_BookReviewScreenPreview_null_DefaultGroup_BookReviewScreenPreview_0_null",
  "Default Group",
  "BookReviewScreenPreview",
  "",
  { BookReviewScreenPreview() },
  isDefaultStyle = false
)

/**
 * Returns the one stored component on each call.
 */
public fun getBookReviewScreenPreviewDefaultGroupBookReviewScreenPreview():
    ShowkaseBrowserComponent = BookReviewScreenPreviewDefaultGroupBookReviewScreenPreview
