/*
 * Adds the BookActionButtonsOutOfCatalog composable to the Showkase browser so it can be rendered
 * on its own.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, function name and group, and the entry has empty KDoc and no
 * default-style flag.
 */
public val BookActionButtonsOutOfCatalogDefaultGroupBookActionButtonsOutOfCatalog:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_BookActionButtonsOutOfCatalog_null_DefaultGroup_BookActionButtonsOutOfCatalog_0_null",
    group = "Default Group",
    componentName = "BookActionButtonsOutOfCatalog",
    componentKDoc = "",
    component = @Composable { BookActionButtonsOutOfCatalog() },
    isDefaultStyle = false)
