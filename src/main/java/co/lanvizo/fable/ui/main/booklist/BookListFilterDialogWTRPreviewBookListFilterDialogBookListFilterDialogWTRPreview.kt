/*
 * Adds the WTR variant of the filter dialog preview to the Showkase browser, listed next to the
 * finished variant in the same BookListFilterDialog group.
 */
package co.lanvizo.fable.ui.main.booklist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key is split across two string literals only for line length; the joined value must stay
 * unique among registered entries, and isDefaultStyle false means this entry is not marked as a
 * default style.
 */
public val BookListFilterDialogWTRPreviewBookListFilterDialogBookListFilterDialogWTRPreview:
    ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListFilterDialogWTRPreview_null_BookListFilterDialog_" +
                    "BookListFilterDialogWTRPreview_0_null",
            group = "BookListFilterDialog",
            componentName = "BookListFilterDialogWTRPreview",
            componentKDoc = "",
            component = { BookListFilterDialogWTRPreview() },
            isDefaultStyle = false,
        )
