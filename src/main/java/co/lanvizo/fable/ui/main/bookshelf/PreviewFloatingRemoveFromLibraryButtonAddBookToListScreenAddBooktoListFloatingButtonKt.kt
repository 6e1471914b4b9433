/*
 * Registers the composable PreviewFloatingRemoveFromLibraryButton in Showkase under the
 * AddBookToListScreen group, with the display name "Add Book to List Floating Button", so it
 * appears beside the screen previews.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewFloatingRemoveFromLibraryButtonAddBookToListScreenAddBooktoListFloatingButton: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewFloatingRemoveFromLibraryButton_null_AddBookToListScreen_AddBooktoListFloatingButton_0_null", "AddBookToListScreen", "Add Book to List Floating Button", "", @Composable { PreviewFloatingRemoveFromLibraryButton() }, isDefaultStyle = false)
