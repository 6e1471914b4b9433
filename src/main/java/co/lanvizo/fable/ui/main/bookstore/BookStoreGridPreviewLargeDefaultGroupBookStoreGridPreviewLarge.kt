/*
 * Registers the BookStoreGridPreviewLarge composable with the Showkase browser under "Default
 * Group", so the preview can be browsed by name.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BookStoreGridPreviewLargeDefaultGroupBookStoreGridPreviewLarge:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.bookstore_BookStoreGridPreviewLarge_null_DefaultGroup_BookStoreGridPreviewLarge_0_null", "Default Group", "BookStoreGridPreviewLarge", "", {
    BookStoreGridPreviewLarge()
}, null, false)
