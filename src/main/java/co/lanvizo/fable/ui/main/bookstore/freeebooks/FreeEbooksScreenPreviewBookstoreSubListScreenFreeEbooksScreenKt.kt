/*
 * Registers FreeEbooksScreenPreview as a Showkase browser component named FreeEbooksScreen,
 * grouped under BookstoreSubListScreen, with an empty description.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FreeEbooksScreenPreviewBookstoreSubListScreenFreeEbooksScreen: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.bookstore.freeebooks_FreeEbooksScreenPreview_null_BookstoreSubListScreen_FreeEbooksScreen_0_null",
      "BookstoreSubListScreen",
      "FreeEbooksScreen",
      "",
      { FreeEbooksScreenPreview() },
    )
