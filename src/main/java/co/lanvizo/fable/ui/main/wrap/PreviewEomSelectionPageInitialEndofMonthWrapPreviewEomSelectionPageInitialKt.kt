/*
 * Registers the PreviewEomSelectionPageInitial composable in the Showkase browser under the
 * "End-of-Month Wrap" group, so it can be opened from the component catalog.
 */
package co.lanvizo.fable.ui.main.wrap

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda calls the preview with no arguments on each render, and isDefaultStyle false leaves
 * this entry unmarked as a default style.
 */
public val PreviewEomSelectionPageInitialEndofMonthWrapPreviewEomSelectionPageInitial:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		    componentKey = "co.lanvizo.fable.ui.main.wrap_PreviewEomSelectionPageInitial_null_End-of-MonthWrap_PreviewEomSelectionPageInitial_0_null",
		    group = "End-of-Month Wrap",
		    componentName = "PreviewEomSelectionPageInitial",
		    componentKDoc = "",
		    component = {-> PreviewEomSelectionPageInitial()},
		    isDefaultStyle = false
)
