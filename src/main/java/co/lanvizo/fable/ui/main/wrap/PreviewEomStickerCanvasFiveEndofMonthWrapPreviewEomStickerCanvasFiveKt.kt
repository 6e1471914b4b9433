/*
 * Registers the PreviewEomStickerCanvasFive composable in the Showkase browser under the
 * "End-of-Month Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase shows componentName in its list and calls the no-argument lambda to draw it;
 * isDefaultStyle false leaves this entry unmarked as a default style.
 */
public val PreviewEomStickerCanvasFiveEndofMonthWrapPreviewEomStickerCanvasFive:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomStickerCanvasFive_null_End-of-MonthWrap_PreviewEomStickerCanvasFive_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomStickerCanvasFive",
		    componentKDoc = "",
		    component = {-> PreviewEomStickerCanvasFive()},
		    isDefaultStyle = false
)
