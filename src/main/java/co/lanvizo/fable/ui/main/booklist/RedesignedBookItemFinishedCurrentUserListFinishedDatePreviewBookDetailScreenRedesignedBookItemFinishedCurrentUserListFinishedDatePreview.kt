/*
 * Registers one preview composable with the Showkase browser, listed under the BookDetailScreen
 * group by its componentName. The component lambda calls the finished-date preview function
 * whenever the browser shows it, and the KDoc text is left empty.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val RedesignedBookItemFinishedCurrentUserListFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListFinishedDatePreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.booklist_RedesignedBookItemFinishedCurrentUserListFinishedDatePreview_null_BookDetailScreen_RedesignedBookItemFinishedCurrentUserListFinishedDatePreview_0_null",
        group = "BookDetailScreen",
        componentName = "RedesignedBookItemFinishedCurrentUserListFinishedDatePreview",
        componentKDoc = "",
        component = @Composable { RedesignedBookItemFinishedCurrentUserListFinishedDatePreview() },
        isDefaultStyle = false)
