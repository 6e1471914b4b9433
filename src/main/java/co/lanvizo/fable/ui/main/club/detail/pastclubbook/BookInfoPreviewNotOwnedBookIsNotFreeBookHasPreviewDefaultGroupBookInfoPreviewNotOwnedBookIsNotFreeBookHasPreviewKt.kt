/*
 * Registers the preview composable BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview as one entry
 * in the Showkase component browser, listed under "Default Group" by its function name.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, the component name and the group, with null and 0 filling the unused
 * fields; the KDoc is empty and the entry is not marked as a default style.
 */
val BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreviewDefaultGroupBookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.pastclubbook_BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview_null_DefaultGroup_BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview_0_null",
        group = "Default Group",
        componentName = "BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview",
        componentKDoc = "",
        component = @Composable { BookInfoPreviewNotOwnedBookIsNotFreeBookHasPreview() },
        isDefaultStyle = false
    )
