/*
 * Describes ReviewTagCategoryPreview as one Showkase browser entry in "Default Group", keyed with
 * a literal "_0_null" suffix and drawn with no arguments.
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReviewTagCategoryPreviewDefaultGroupReviewTagCategoryPreview: ShowkaseBrowserComponent
		= ShowkaseBrowserComponent(
		group = "Default Group",
		componentName = "ReviewTagCategoryPreview",
		componentKDoc = "",
		componentKey = "co.lanvizo.fable.ui.main.nux_ReviewTagCategoryPreview_null_DefaultGroup_ReviewTagCategoryPreview_${0}_${null}",
		isDefaultStyle = false,
		component = { ReviewTagCategoryPreview() }
	)
