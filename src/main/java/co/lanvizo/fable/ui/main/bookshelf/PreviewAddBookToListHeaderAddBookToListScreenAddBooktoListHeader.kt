/*
 * Registers the add-book-to-list header preview as a Showkase browser entry in the
 * AddBookToListScreen group, which renders it by calling PreviewAddBookToListHeader.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewHeader: @Composable() (() -> Unit) = {
    PreviewAddBookToListHeader()
}

public val PreviewAddBookToListHeaderAddBookToListScreenAddBooktoListHeader: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    group  = "AddBookToListScreen",
    componentKey  = "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListHeader_null_AddBookToListScreen_AddBooktoListHeader_0_null",
    componentName  = "Add Book to List Header",
    componentKDoc = "",
    component = @Composable { PreviewAddBookToListHeader() },
    isDefaultStyle = false
)
