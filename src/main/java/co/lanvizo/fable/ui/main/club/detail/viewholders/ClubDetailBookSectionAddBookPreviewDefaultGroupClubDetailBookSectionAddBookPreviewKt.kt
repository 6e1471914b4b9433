/*
 * Registers ClubDetailBookSectionAddBookPreview as a Showkase browser component in "Default
 * Group", under a unique key, with an empty description.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubDetailBookSectionAddBookPreviewDefaultGroupClubDetailBookSectionAddBookPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.club.detail.viewholders_ClubDetailBookSectionAddBookPreview_null_DefaultGroup_ClubDetailBookSectionAddBookPreview_0_null",
  "Default Group",
  "ClubDetailBookSectionAddBookPreview",
  "",
  { ClubDetailBookSectionAddBookPreview() },
  null,
  false
)
