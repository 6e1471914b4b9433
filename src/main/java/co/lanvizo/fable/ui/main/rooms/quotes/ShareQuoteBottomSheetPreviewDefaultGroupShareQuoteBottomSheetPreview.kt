/*
 * Registers ShareQuoteBottomSheetPreview in "Default Group" as an entry that the Showkase
 * component browser lists and renders on demand.
 */
package co.lanvizo.fable.ui.main.rooms.quotes

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey joins the package, preview name and group, so each entry in the browser gets
 * its own key.
 */
val ShareQuoteBottomSheetPreviewDefaultGroupShareQuoteBottomSheetPreview = ShowkaseBrowserComponent(
	    componentKey = "co.lanvizo.fable.ui.main.rooms.quotes_ShareQuoteBottomSheetPreview_null_DefaultGroup_ShareQuoteBottomSheetPreview_0_null",
	    group = "Default Group",
	    componentName = "ShareQuoteBottomSheetPreview",
	    componentKDoc = "",
	    component = @Composable { ShareQuoteBottomSheetPreview() },
	    isDefaultStyle = false
)
