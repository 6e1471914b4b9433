/*
 * Registers the BookPreview composable as a Showkase browser entry in the Default Group.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookPreviewDefaultGroupBookPreview = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.bookstore_BookPreview_null_DefaultGroup_BookPreview_0_null",
  "Default Group",
  "BookPreview",
  "",
  { BookPreview() },
  null,
  false,
  null,
)
