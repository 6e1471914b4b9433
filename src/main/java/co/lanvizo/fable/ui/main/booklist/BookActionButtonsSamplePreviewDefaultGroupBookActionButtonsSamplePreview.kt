/*
 * Makes the BookActionButtonsSamplePreview composable viewable through the Showkase browser as a
 * standalone component.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey encodes package, name and group, and isDefaultStyle false means it is not a
 * default style entry.
 */
public val BookActionButtonsSamplePreviewDefaultGroupBookActionButtonsSamplePreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_BookActionButtonsSamplePreview_null_DefaultGroup_BookActionButtonsSamplePreview_0_null",
    group = "Default Group",
    componentName = "BookActionButtonsSamplePreview",
    componentKDoc = "",
    component = @Composable { BookActionButtonsSamplePreview() },
    isDefaultStyle = false)
