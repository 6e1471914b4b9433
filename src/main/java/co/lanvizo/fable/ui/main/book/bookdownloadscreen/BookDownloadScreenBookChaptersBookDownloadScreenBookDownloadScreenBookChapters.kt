/*
 * Describes the BookDownloadScreenBookChapters composable as a Showkase browser entry, grouped
 * with the other BookDownloadScreen entries so they are listed together.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookDownloadScreenBookChaptersBookDownloadScreenBookDownloadScreenBookChapters = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookDownloadScreenBookChapters_null_BookDownloadScreen_BookDownloadScreenBookChapters_0_null",
    group = "BookDownloadScreen",
    componentName = "BookDownloadScreenBookChapters",
    componentKDoc = "",
    component = { BookDownloadScreenBookChapters() },
    isDefaultStyle = false
)
