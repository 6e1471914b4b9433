/*
 * Exposes the phone preview of AddBookToListScreen that shows custom lists as a Showkase browser
 * component, given as a key, a group, a display name and an empty description.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAddBookToListScreenPhoneWithCustomListsAddBookToListScreenPhoneWithCustomLists: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListScreenPhoneWithCustomLists_null_AddBookToListScreen_Phone-WithCustomLists_0_null", "AddBookToListScreen", "Phone - With Custom Lists", "", @Composable { PreviewAddBookToListScreenPhoneWithCustomLists() }, isDefaultStyle = false)
