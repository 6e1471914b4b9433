/*
 * Registers UnreadActivityAllCaughtUpPreview in the Showkase browser's UnreadRoomActivity group,
 * next to the Owned and Sample entries.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key repeats the function name as the display name. Because all three entries share the
 * UnreadRoomActivity group string, they appear together in one browser group.
 */
public val UnreadActivityAllCaughtUpPreviewUnreadRoomActivityUnreadActivityAllCaughtUpPreview: ShowkaseBrowserComponent
	 = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.club.detail.discussion_UnreadActivityAllCaughtUpPreview_null_UnreadRoomActivity_UnreadActivityAllCaughtUpPreview_0_null",
	group = "UnreadRoomActivity",
	componentName = "UnreadActivityAllCaughtUpPreview",
	componentKDoc = "",
	component = { UnreadActivityAllCaughtUpPreview() },
	isDefaultStyle = false
)
