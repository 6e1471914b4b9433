/*
 * Showkase browser entry for the BookDownloadScreenBookDownload composable; the browser renders it
 * by running the component lambda, which passes no arguments.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookDownloadScreenBookDownloadBookDownloadScreenBookDownloadScreenBookDownload = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookDownloadScreenBookDownload_null_BookDownloadScreen_BookDownloadScreenBookDownload_0_null",
    group = "BookDownloadScreen",
    componentName = "BookDownloadScreenBookDownload",
    componentKDoc = "",
    component = { BookDownloadScreenBookDownload() },
    isDefaultStyle = false
)
