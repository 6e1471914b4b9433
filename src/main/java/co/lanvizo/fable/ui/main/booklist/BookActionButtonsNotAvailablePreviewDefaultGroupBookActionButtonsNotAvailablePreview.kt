/*
 * Registers the BookActionButtonsNotAvailablePreview composable as an entry in the Showkase
 * component browser.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Listed under Default Group with empty KDoc text; isDefaultStyle is false, so it is not marked as
 * a default style.
 */
public val BookActionButtonsNotAvailablePreviewDefaultGroupBookActionButtonsNotAvailablePreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_BookActionButtonsNotAvailablePreview_null_DefaultGroup_BookActionButtonsNotAvailablePreview_0_null",
    group = "Default Group",
    componentName = "BookActionButtonsNotAvailablePreview",
    componentKDoc = "",
    component = @Composable { BookActionButtonsNotAvailablePreview() },
    isDefaultStyle = false)
