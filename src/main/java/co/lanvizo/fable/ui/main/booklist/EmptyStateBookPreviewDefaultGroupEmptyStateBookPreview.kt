/*
 * Registers EmptyStateBookPreview in the Showkase browser under Default Group, using a fixed id
 * string. It also exposes the same preview as a standalone composable lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val EmptyStateBookPreviewDefaultGroupEmptyStateBookPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.booklist_EmptyStateBookPreview_null_DefaultGroup_EmptyStateBookPreview_0_null",
    "Default Group",
    "EmptyStateBookPreview",
    "",
    @Composable { EmptyStateBookPreview() },
    isDefaultStyle = false
)

val emptyStateBookPreviewLambda: @Composable () -> Unit = {
    EmptyStateBookPreview()
}
