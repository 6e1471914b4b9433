/*
 * Registers the no-dates variant of the finished book item preview with the Showkase browser, in
 * the same BookDetailScreen group as the finished-date variant. Its lambda calls the preview
 * composable on display, and no KDoc text is attached.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val RedesignedBookItemFinishedCurrentUserListNoDatesPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListNoDatesPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.booklist_RedesignedBookItemFinishedCurrentUserListNoDatesPreview_null_BookDetailScreen_RedesignedBookItemFinishedCurrentUserListNoDatesPreview_0_null",
        group = "BookDetailScreen",
        componentName = "RedesignedBookItemFinishedCurrentUserListNoDatesPreview",
        componentKDoc = "",
        component = @Composable { RedesignedBookItemFinishedCurrentUserListNoDatesPreview() },
        isDefaultStyle = false)
