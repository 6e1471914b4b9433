/*
 * Registers the preview composable BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview as one
 * entry in the Showkase component browser, listed under "Default Group" by its function name.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, the component name and the group, with null and 0 filling the unused
 * fields; the KDoc is empty and the entry is not marked as a default style.
 */
val BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.pastclubbook_BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview_null_DefaultGroup_BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview_0_null",
        group = "Default Group",
        componentName = "BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview",
        componentKDoc = "",
        component = @Composable { BookInfoPreviewNotOwnedBookIsNotFreeBookHasNoPreview() },
        isDefaultStyle = false
    )
