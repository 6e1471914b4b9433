/*
 * Registers TropesBlockPreview as a Showkase browser entry in the BookDetailScreen group. The
 * private value is built once and returned by the public getter, and its lambda renders the
 * preview on demand.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val TropesBlockPreviewBookDetailScreenTropesBlockPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.details_TropesBlockPreview_null_BookDetailScreen_TropesBlockPreview_0_null",
    group = "BookDetailScreen",
    componentName = "TropesBlockPreview",
    componentKDoc = "",
    component = { TropesBlockPreview() },
    isDefaultStyle = false
)

public fun getTropesBlockPreviewBookDetailScreenTropesBlockPreview(): ShowkaseBrowserComponent = TropesBlockPreviewBookDetailScreenTropesBlockPreview
