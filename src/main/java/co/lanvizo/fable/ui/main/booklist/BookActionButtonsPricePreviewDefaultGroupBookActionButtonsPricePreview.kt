/*
 * Exposes the BookActionButtonsPricePreview composable as a browsable Showkase component under the
 * default group.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview without arguments, and isDefaultStyle false keeps it from
 * being treated as a style variant.
 */
public val BookActionButtonsPricePreviewDefaultGroupBookActionButtonsPricePreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.booklist_BookActionButtonsPricePreview_null_DefaultGroup_BookActionButtonsPricePreview_0_null",
    group = "Default Group",
    componentName = "BookActionButtonsPricePreview",
    componentKDoc = "",
    component = @Composable { BookActionButtonsPricePreview() },
    isDefaultStyle = false)
