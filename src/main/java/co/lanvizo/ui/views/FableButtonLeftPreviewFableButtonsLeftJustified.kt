/*
 * Registers the left-justified fable button preview with the Showkase browser, listed as
 * "LeftJustified" under the FableButtons group.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, function name, group and component name, so renaming any of these changes
 * it.
 */
public val FableButtonLeftPreviewFableButtonsLeftJustified: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableButtonLeftPreview_null_FableButtons_LeftJustified_0_null",
	group = "FableButtons",
	componentName = "LeftJustified",
	componentKDoc = "",
	component = { FableButtonLeftPreview() },
	isDefaultStyle = false
	)
