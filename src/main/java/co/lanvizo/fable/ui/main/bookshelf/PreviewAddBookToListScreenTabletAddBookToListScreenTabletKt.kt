/*
 * Registers the tablet preview of AddBookToListScreen with Showkase and fixes its canvas at 600 by
 * 800 dp, where the phone variants leave the size at its default.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAddBookToListScreenTabletAddBookToListScreenTablet: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListScreenTablet_null_AddBookToListScreen_Tablet_0_null", "AddBookToListScreen", "Tablet", "", @Composable { PreviewAddBookToListScreenTablet() }, isDefaultStyle = false, widthDp = 600, heightDp = 800)
