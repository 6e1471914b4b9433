/*
 * Registers the BookStoreGridPreviewSmall composable with the Showkase browser under "Default
 * Group", so the preview can be browsed by name.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BookStoreGridPreviewSmallDefaultGroupBookStoreGridPreviewSmall:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.bookstore_BookStoreGridPreviewSmall_null_DefaultGroup_BookStoreGridPreviewSmall_0_null", "Default Group", "BookStoreGridPreviewSmall", "", {
    BookStoreGridPreviewSmall()
}, null, false)
