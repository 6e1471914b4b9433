/*
 * Registers BookListHeaderPreview as a Showkase browser component in "Default Group", so the
 * Showkase browser can list and render it under its key.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BookListHeaderPreviewDefaultGroupBookListHeaderPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey =
    "co.lanvizo.fable.ui.main.bookstore_BookListHeaderPreview_null_DefaultGroup_BookListHeaderPreview_0_null",
    group = "Default Group",
    componentName = "BookListHeaderPreview",
    componentKDoc = "",
    component = { BookListHeaderPreview() },
    isDefaultStyle = false
)
