/*
 * Registers the preview without a sort value as a Showkase browser entry in the same default
 * group, so the caption-less state can be viewed there.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * This entry matches the with-sort entry except for its name and key, so the browser lists both
 * caption states side by side.
 */
val BookDetailVerticalGridItemsWithoutSortPreviewDefaultGroupBookDetailVerticalGridItemsWithoutSortPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.book.details_BookDetailVerticalGridItemsWithoutSortPreview_null_DefaultGroup_BookDetailVerticalGridItemsWithoutSortPreview_0_null",
        group = "Default Group",
        componentName = "BookDetailVerticalGridItemsWithoutSortPreview",
        componentKDoc = "",
        component = { BookDetailVerticalGridItemsWithoutSortPreview() },
        isDefaultStyle = false,
    )
