/*
 * Registers CreatePostAttachmentRowPreview as a Showkase browser component in the UserPost group,
 * whose component lambda renders that preview.
 */
package co.lanvizo.feeds.home.post.create

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val CreatePostAttachmentRowPreviewUserPostCreatePostAttachmentRowPreview = com.airbnb.android.showkase.models.ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.feeds.home.post.create_CreatePostAttachmentRowPreview_null_UserPost_CreatePostAttachmentRowPreview_0_null",
	group = "UserPost",
	componentName = "CreatePostAttachmentRowPreview",
	componentKDoc = "",
	component = {
		CreatePostAttachmentRowPreview()
	},
	isDefaultStyle = false
)
