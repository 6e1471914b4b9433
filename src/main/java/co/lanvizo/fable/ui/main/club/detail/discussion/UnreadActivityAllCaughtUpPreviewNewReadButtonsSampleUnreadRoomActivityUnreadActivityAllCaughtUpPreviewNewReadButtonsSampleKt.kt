/*
 * Registers the UnreadActivityAllCaughtUpPreviewNewReadButtonsSample preview in the Showkase
 * browser's UnreadRoomActivity group under its own function name.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * This entry and the Owned entry differ only in the suffix of their names and keys. The lambda
 * calls the preview with no arguments, so any sample data comes from that function.
 */
public val UnreadActivityAllCaughtUpPreviewNewReadButtonsSampleUnreadRoomActivityUnreadActivityAllCaughtUpPreviewNewReadButtonsSample:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_UnreadActivityAllCaughtUpPreviewNewReadButtonsSample_null_UnreadRoomActivity_UnreadActivityAllCaughtUpPreviewNewReadButtonsSample_0_null",
	group = "UnreadRoomActivity",
	componentName = "UnreadActivityAllCaughtUpPreviewNewReadButtonsSample",
	componentKDoc = "",
	component = { UnreadActivityAllCaughtUpPreviewNewReadButtonsSample() },
	isDefaultStyle = false
)
