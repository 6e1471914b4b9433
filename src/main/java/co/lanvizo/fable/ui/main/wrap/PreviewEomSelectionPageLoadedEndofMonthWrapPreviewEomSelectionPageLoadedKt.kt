/*
 * Registers the PreviewEomSelectionPageLoaded composable in the Showkase browser under the
 * "End-of-Month Wrap" group, beside the other wrap previews.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey must stay unique across the catalog; the lambda renders the preview with no
 * arguments, and isDefaultStyle false leaves it unmarked as a default style.
 */
public val PreviewEomSelectionPageLoadedEndofMonthWrapPreviewEomSelectionPageLoaded:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomSelectionPageLoaded_null_End-of-MonthWrap_PreviewEomSelectionPageLoaded_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomSelectionPageLoaded",
		    componentKDoc = "",
		    component = {-> PreviewEomSelectionPageLoaded()},
		    isDefaultStyle = false
)
