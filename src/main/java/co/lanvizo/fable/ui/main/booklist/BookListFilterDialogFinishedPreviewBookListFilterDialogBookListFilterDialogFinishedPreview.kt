/*
 * Registers the finished-filter dialog preview with the Showkase browser, so the composable can be
 * viewed under the BookListFilterDialog group without opening that screen in the app.
 */
package co.lanvizo.fable.ui.main.booklist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda runs the preview each time the browser shows this entry, and the empty KDoc
 * string leaves the entry with no description.
 */
public val BookListFilterDialogFinishedPreviewBookListFilterDialogBookListFilterDialogFinishedPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListFilterDialogFinishedPreview_null_BookListFilterDialog_BookListFilterDialogFinishedPreview_0_null",
            group = "BookListFilterDialog",
            componentName = "BookListFilterDialogFinishedPreview",
            componentKDoc = "",
            component = { BookListFilterDialogFinishedPreview() },
            isDefaultStyle = false,
        )
