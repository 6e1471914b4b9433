/*
 * Registers the enabled fable button preview with the Showkase browser, listed as "Enabled" under
 * the FableButtons group.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FableButtonEnabledPreviewFableButtonsEnabled: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableButtonEnabledPreview_null_FableButtons_Enabled_0_null",
	group = "FableButtons",
	componentName = "Enabled",
	componentKDoc = "",
	component = { FableButtonEnabledPreview() },
	isDefaultStyle = false
	)
