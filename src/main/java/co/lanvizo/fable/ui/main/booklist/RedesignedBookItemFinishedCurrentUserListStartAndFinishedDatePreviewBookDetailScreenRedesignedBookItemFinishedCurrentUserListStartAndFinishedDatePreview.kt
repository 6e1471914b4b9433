/*
 * Registers the RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview composable
 * with the Showkase browser under the BookDetailScreen group. A private top-level value bundles
 * the component's key, group, display name and a lambda that calls the preview, and the public
 * getter below is how other code reaches it. The preview itself does not run when the metadata is
 * built, only when the browser invokes that lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase Metadata object for
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview]
 */
private val RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview_null_BookDetailScreen_RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview_0_null",
    group = "BookDetailScreen",
    componentName = "RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable { RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview() },
    )

/**
 * Get the RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview
 * result when
 * [co.lanvizo.fable.ui.main.booklist.RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview]
 * is invoked through Showkase
 */
fun getRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview():
        ShowkaseBrowserComponent {
    // Hands back one shared instance on every call, because the value is a top-level val built
    // once when this file's class initializes, not a new component per request.
    return RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview
}
