/*
 * Registers the BookErrorPreview composable as a Showkase browser entry in the BookDownloadScreen
 * group, drawn by calling it with no arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookErrorPreviewBookDownloadScreenBookErrorPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookErrorPreview_null_BookDownloadScreen_BookErrorPreview_0_null",
    group = "BookDownloadScreen",
    componentName = "BookErrorPreview",
    componentKDoc = "",
    component = { BookErrorPreview() },
    isDefaultStyle = false
)
