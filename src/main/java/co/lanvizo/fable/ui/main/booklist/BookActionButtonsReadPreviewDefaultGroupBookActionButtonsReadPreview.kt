/*
 * Registers the BookActionButtonsReadPreview composable as one entry in the Showkase component
 * browser.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Grouped as Default Group with empty KDoc, and the lambda invokes the preview without parameters
 * each time it is shown.
 */
public val BookActionButtonsReadPreviewDefaultGroupBookActionButtonsReadPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_BookActionButtonsReadPreview_null_DefaultGroup_BookActionButtonsReadPreview_0_null",
    group = "Default Group",
    componentName = "BookActionButtonsReadPreview",
    componentKDoc = "",
    component = @Composable { BookActionButtonsReadPreview() },
    isDefaultStyle = false)
