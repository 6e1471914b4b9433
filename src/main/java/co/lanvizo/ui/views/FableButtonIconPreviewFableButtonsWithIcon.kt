/*
 * Registers the icon fable button preview with the Showkase browser, listed as "WithIcon" under
 * the FableButtons group.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FableButtonIconPreviewFableButtonsWithIcon: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableButtonIconPreview_null_FableButtons_WithIcon_0_null",
	group = "FableButtons",
	componentName = "WithIcon",
	componentKDoc = "",
	component = { FableButtonIconPreview() },
	isDefaultStyle = false
	)
