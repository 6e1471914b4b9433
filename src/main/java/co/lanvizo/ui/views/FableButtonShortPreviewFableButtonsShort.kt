package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers the short fable button preview with the Showkase browser, listed as "Short" under the
 * FableButtons group.
 */
public val FableButtonShortPreviewFableButtonsShort: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableButtonShortPreview_null_FableButtons_Short_0_null",
	group = "FableButtons",
	componentName = "Short",
	componentKDoc = "",
	component = { FableButtonShortPreview() },
	isDefaultStyle = false
	)
