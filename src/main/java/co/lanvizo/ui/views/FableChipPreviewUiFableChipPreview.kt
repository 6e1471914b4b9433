/*
 * Registers FableChipPreview with the Showkase browser as "FableChipPreview" in the Ui group.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FableChipPreviewUiFableChipPreview: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableChipPreview_null_Ui_FableChipPreview_0_null",
	group = "Ui",
	componentName = "FableChipPreview",
	componentKDoc = "",
	component = { FableChipPreview() },
	isDefaultStyle = false
	)
