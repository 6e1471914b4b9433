/*
 * Registers the phone preview of AddBookToListScreen with custom lists and the remove dialog open
 * as a Showkase component. The wrapped lambda holds off composing the preview until the browser
 * shows this entry.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShownAddBookToListScreenPhoneWithCustomListsRemoveDialogShown: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShown_null_AddBookToListScreen_Phone-WithCustomLists-RemoveDialogShown_0_null", "AddBookToListScreen", "Phone - With Custom Lists - Remove Dialog Shown", "", @Composable { PreviewAddBookToListScreenPhoneWithCustomListsRemoveDialogShown() }, isDefaultStyle = false)
