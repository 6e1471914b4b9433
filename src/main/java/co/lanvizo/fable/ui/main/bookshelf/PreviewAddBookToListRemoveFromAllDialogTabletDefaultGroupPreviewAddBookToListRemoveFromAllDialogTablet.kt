/*
 * Registers the tablet remove-from-all dialog preview with the Showkase browser under the Default
 * Group. Its function name is also its display name, and it is drawn on a fixed 600 by 800 dp
 * canvas.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val previewRemoveFromAllDialogTablet: @Composable() (() -> Unit) = {
    PreviewAddBookToListRemoveFromAllDialogTablet()
}

public val PreviewAddBookToListRemoveFromAllDialogTabletDefaultGroupPreviewAddBookToListRemoveFromAllDialogTablet: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    group  = "Default Group",
    componentKey  = "co.lanvizo.fable.ui.main.bookshelf_PreviewAddBookToListRemoveFromAllDialogTablet_null_DefaultGroup_PreviewAddBookToListRemoveFromAllDialogTablet_0_null",
    componentName  = "PreviewAddBookToListRemoveFromAllDialogTablet",
    componentKDoc = "",
    component = @Composable { PreviewAddBookToListRemoveFromAllDialogTablet() },
    isDefaultStyle = false,
    widthDp = 600,
    heightDp = 800
)
