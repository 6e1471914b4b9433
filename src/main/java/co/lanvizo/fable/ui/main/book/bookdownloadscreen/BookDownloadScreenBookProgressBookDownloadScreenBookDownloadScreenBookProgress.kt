/*
 * Lists the BookDownloadScreenBookProgress composable in the Showkase browser under the
 * BookDownloadScreen group.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookDownloadScreenBookProgressBookDownloadScreenBookDownloadScreenBookProgress = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookDownloadScreenBookProgress_null_BookDownloadScreen_BookDownloadScreenBookProgress_0_null",
    group = "BookDownloadScreen",
    componentName = "BookDownloadScreenBookProgress",
    componentKDoc = "",
    component = { BookDownloadScreenBookProgress() },
    isDefaultStyle = false
)
