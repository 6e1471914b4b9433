/*
 * Registers the phone preview of AddBookToListScreen with no custom lists as a Showkase browser
 * component, under the same "AddBookToListScreen" group as its sibling variants.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAddBookToListScreenPhoneNoCustomListsAddBookToListScreenPhoneNoCustomLists: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListScreenPhoneNoCustomLists_null_AddBookToListScreen_Phone-NoCustomLists_0_null", "AddBookToListScreen", "Phone - No Custom Lists", "", @Composable { PreviewAddBookToListScreenPhoneNoCustomLists() }, isDefaultStyle = false)
