/*
 * Registers the phone remove-from-library dialog preview as a Showkase browser entry in the
 * AddBookToListScreen group. The entry renders by calling
 * PreviewAddBookToListRemoveFromAllDialogPhone and sets no fixed width or height, unlike the
 * tablet entry.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewRemoveFromAllDialogPhone: @Composable() (() -> Unit) = {
    PreviewAddBookToListRemoveFromAllDialogPhone()
}

public val PreviewAddBookToListRemoveFromAllDialogPhoneAddBookToListScreenRemovefromLibraryDialogPhone: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    group  = "AddBookToListScreen",
    componentKey  = "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListRemoveFromAllDialogPhone_null_AddBookToListScreen_RemovefromLibraryDialog-Phone_0_null",
    componentName  = "Remove from Library Dialog - Phone",
    componentKDoc = "",
    component = @Composable { PreviewAddBookToListRemoveFromAllDialogPhone() },
    isDefaultStyle = false
)
