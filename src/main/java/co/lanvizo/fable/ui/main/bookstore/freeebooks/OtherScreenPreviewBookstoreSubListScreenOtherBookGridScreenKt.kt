/*
 * Registers OtherScreenPreview as a Showkase browser component named OtherBookGridScreen, grouped
 * under BookstoreSubListScreen, with an empty description.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val OtherScreenPreviewBookstoreSubListScreenOtherBookGridScreen: ShowkaseBrowserComponent
    = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.bookstore.freeebooks_OtherScreenPreview_null_BookstoreSubListScreen_OtherBookGridScreen_0_null",
  "BookstoreSubListScreen",
  "OtherBookGridScreen",
  "",
  { OtherScreenPreview() },
)
