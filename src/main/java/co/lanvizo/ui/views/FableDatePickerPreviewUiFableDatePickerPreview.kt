package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers FableDatePickerPreview with the Showkase browser as "FableDatePickerPreview" in the Ui
 * group.
 */
public val FableDatePickerPreviewUiFableDatePickerPreview: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.ui.views_FableDatePickerPreview_null_Ui_FableDatePickerPreview_0_null",
	group = "Ui",
	componentName = "FableDatePickerPreview",
	componentKDoc = "",
	component = { FableDatePickerPreview() },
	isDefaultStyle = false
	)
