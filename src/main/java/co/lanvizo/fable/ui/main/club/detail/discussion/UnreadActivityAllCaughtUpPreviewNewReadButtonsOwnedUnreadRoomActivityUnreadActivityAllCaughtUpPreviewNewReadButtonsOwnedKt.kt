/*
 * Registers the UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned preview in the Showkase
 * browser's UnreadRoomActivity group, using the preview function's name as the display name.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Unlike the card entries, the display name repeats the function name unchanged. As a result, the
 * key holds that same name twice.
 */
public val UnreadActivityAllCaughtUpPreviewNewReadButtonsOwnedUnreadRoomActivityUnreadActivityAllCaughtUpPreviewNewReadButtonsOwned:
		ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned_null_UnreadRoomActivity_UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned_0_null",
	group = "UnreadRoomActivity",
	componentName = "UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned",
	componentKDoc = "",
	component = { UnreadActivityAllCaughtUpPreviewNewReadButtonsOwned() },
	isDefaultStyle = false
)
