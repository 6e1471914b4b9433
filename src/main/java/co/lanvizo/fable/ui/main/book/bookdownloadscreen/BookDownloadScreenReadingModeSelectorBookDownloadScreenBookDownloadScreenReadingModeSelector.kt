/*
 * Makes the BookDownloadScreenReadingModeSelector composable browsable in Showkase; the component
 * lambda builds it with no arguments whenever the browser shows this entry.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val BookDownloadScreenReadingModeSelectorBookDownloadScreenBookDownloadScreenReadingModeSelector = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.bookdownloadscreen_BookDownloadScreenReadingModeSelector_null_BookDownloadScreen_BookDownloadScreenReadingModeSelector_0_null",
    group = "BookDownloadScreen",
    componentName = "BookDownloadScreenReadingModeSelector",
    componentKDoc = "",
    component = { BookDownloadScreenReadingModeSelector() },
    isDefaultStyle = false
)
