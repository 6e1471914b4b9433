/*
 * Registers FolioItemPreview in the Showkase browser under the default group. The first argument
 * is the component's unique key, and the lambda renders the preview.
 */
package co.lanvizo.fable.ui.main.bookstore.folios

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FolioItemPreviewDefaultGroupFolioItemPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookstore.folios_FolioItemPreview_null_DefaultGroup_FolioItemPreview_0_null",
        "Default Group",
        "FolioItemPreview",
        "",
        @Composable() { FolioItemPreview() },
    )
