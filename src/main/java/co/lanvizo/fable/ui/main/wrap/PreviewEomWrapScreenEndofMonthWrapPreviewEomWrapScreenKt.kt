/*
 * Registers the PreviewEomWrapScreen composable in the Showkase browser under the "End-of-Month
 * Wrap" group.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The no-argument lambda draws the preview each time it is opened; isDefaultStyle false leaves
 * this entry unmarked as a default style.
 */
public val PreviewEomWrapScreenEndofMonthWrapPreviewEomWrapScreen: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomWrapScreen_null_End-of-MonthWrap_PreviewEomWrapScreen_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomWrapScreen",
		    componentKDoc = "",
		    component = {-> PreviewEomWrapScreen()},
		    isDefaultStyle = false
)
