/*
 * Exposes the BookDownloadScreenOwnedBooks composable to the Showkase browser as one more entry in
 * the BookDownloadScreen group.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookDownloadScreenOwnedBooksBookDownloadScreenBookDownloadScreenOwnedBooks = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookDownloadScreenOwnedBooks_null_BookDownloadScreen_BookDownloadScreenOwnedBooks_0_null",
    group = "BookDownloadScreen",
    componentName = "BookDownloadScreenOwnedBooks",
    componentKDoc = "",
    component = { BookDownloadScreenOwnedBooks() },
    isDefaultStyle = false
)
