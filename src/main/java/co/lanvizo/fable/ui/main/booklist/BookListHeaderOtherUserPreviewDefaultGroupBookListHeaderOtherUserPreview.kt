/*
 * Describes BookListHeaderOtherUserPreview as a single Showkase browser entry in "Default Group",
 * rendered by calling the preview with no arguments.
 */
package co.lanvizo.fable.ui.main.booklist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key interpolates a literal 0 and null, so it ends in "_0_null" with no index suffix.
 */
public val BookListHeaderOtherUserPreviewDefaultGroupBookListHeaderOtherUserPreview:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
		group = "Default Group",
		componentName = "BookListHeaderOtherUserPreview",
		componentKDoc = "",
		componentKey = "co.lanvizo.fable.ui.main.booklist_BookListHeaderOtherUserPreview_null_DefaultGroup_BookListHeaderOtherUserPreview_${0}_${null}",
		isDefaultStyle = false,
		component = { BookListHeaderOtherUserPreview() }
	)
