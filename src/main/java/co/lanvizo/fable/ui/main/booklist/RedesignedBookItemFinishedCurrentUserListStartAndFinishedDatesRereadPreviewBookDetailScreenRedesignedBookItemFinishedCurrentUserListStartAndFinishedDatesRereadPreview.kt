/*
 * Exposes the RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview
 * composable to the Showkase browser in the BookDetailScreen group. The component key joins the
 * package, the function name, the group and the display name with underscores, so renaming the
 * preview changes the key. A private top-level value holds this metadata, the preview call sits
 * inside a lambda that runs only when the browser composes it, and the getter below is the public
 * way in.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase Metadata object for
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview]
 */
private val RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview_null_BookDetailScreen_RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview_0_null",
    group = "BookDetailScreen",
    componentName = "RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable { RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview() },
    )

/**
 * Get the RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview
 * result when
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview]
 * is invoked through Showkase
 */
fun getRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview():
        ShowkaseBrowserComponent {
    // Returns the same object each time; it is created once, on first access to this file's class,
    // and callers share that single reference.
    return RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview
}
