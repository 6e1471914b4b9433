/*
 * Registers the PreviewEomStickerCanvasNine composable in the Showkase browser under the
 * "End-of-Month Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The browser lists it as componentName and draws it through the no-argument lambda;
 * isDefaultStyle false leaves this entry unmarked as a default style.
 */
public val PreviewEomStickerCanvasNineEndofMonthWrapPreviewEomStickerCanvasNine:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomStickerCanvasNine_null_End-of-MonthWrap_PreviewEomStickerCanvasNine_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomStickerCanvasNine",
		    componentKDoc = "",
		    component = {-> PreviewEomStickerCanvasNine()},
		    isDefaultStyle = false
)
