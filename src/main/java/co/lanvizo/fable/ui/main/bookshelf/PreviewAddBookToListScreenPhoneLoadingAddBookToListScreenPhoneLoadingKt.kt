/*
 * Registers the phone loading-state preview of AddBookToListScreen with the Showkase browser, so
 * this variant can be opened next to the screen's other registered previews.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAddBookToListScreenPhoneLoadingAddBookToListScreenPhoneLoading: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListScreenPhoneLoading_null_AddBookToListScreen_Phone-Loading_0_null", "AddBookToListScreen", "Phone - Loading", "", @Composable { PreviewAddBookToListScreenPhoneLoading() }, isDefaultStyle = false)
