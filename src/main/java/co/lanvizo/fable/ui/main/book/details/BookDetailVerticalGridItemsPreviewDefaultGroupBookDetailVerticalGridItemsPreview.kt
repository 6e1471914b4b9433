/*
 * Registers the with-sort preview as an entry in the Showkase component browser, under its default
 * group, so the cell can be viewed there.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda just calls the preview function, so edits to that preview appear in the
 * browser unchanged.
 */
val BookDetailVerticalGridItemsPreviewDefaultGroupBookDetailVerticalGridItemsPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.book.details_BookDetailVerticalGridItemsPreview_null_DefaultGroup_BookDetailVerticalGridItemsPreview_0_null",
        group = "Default Group",
        componentName = "BookDetailVerticalGridItemsPreview",
        componentKDoc = "",
        component = { BookDetailVerticalGridItemsPreview() },
        isDefaultStyle = false,
    )
