/*
 * Describes BookListHeaderPreview as one Showkase browser entry in "Default Group", drawn by
 * calling the preview with no arguments.
 */
package co.lanvizo.fable.ui.main.booklist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its key ends in "_0_null", since 0 and null are interpolated literally.
 */
public val BookListHeaderPreviewDefaultGroupBookListHeaderPreview: ShowkaseBrowserComponent =
		ShowkaseBrowserComponent(
		group = "Default Group",
		componentName = "BookListHeaderPreview",
		componentKDoc = "",
		componentKey = "co.lanvizo.fable.ui.main.booklist_BookListHeaderPreview_null_DefaultGroup_BookListHeaderPreview_${0}_${null}",
		isDefaultStyle = false,
		component = { BookListHeaderPreview() }
	)
