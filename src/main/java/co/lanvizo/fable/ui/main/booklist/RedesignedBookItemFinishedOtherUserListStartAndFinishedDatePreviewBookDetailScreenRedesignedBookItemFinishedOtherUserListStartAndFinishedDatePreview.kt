/*
 * Describes the RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview composable as a
 * Showkase browser entry under the BookDetailScreen group, shown with the function name as its
 * display name. The metadata sits in a private top-level value, and its component lambda defers
 * the preview call until the browser renders the entry. Outside code reads the value only through
 * the getter below.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase Metadata object for
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview]
 */
private val RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview_null_BookDetailScreen_RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview_0_null",
    group = "BookDetailScreen",
    componentName = "RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable { RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview() },
    )

/**
 * Get the RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview
 * result when
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview]
 * is invoked through Showkase
 */
fun getRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview():
        ShowkaseBrowserComponent {
    // Gives out the single top-level instance, so repeated calls return identical references
    // rather than rebuilding the metadata or its lambda.
    return RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview
}
