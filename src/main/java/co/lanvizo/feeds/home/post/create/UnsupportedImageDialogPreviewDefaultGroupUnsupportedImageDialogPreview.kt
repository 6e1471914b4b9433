/*
 * Registers UnsupportedImageDialogPreview as a Showkase browser entry in the Default Group, so the
 * dialog appears in the Showkase component catalog.
 */
package co.lanvizo.feeds.home.post.create

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey joins the package, function name and group, which makes it unique per preview.
 */
public val UnsupportedImageDialogPreviewDefaultGroupUnsupportedImageDialogPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.post.create_UnsupportedImageDialogPreview_null_DefaultGroup_UnsupportedImageDialogPreview_0_null",
        group = "Default Group",
        componentName = "UnsupportedImageDialogPreview",
        componentKDoc = "",
        component = { UnsupportedImageDialogPreview() },
        isDefaultStyle = false,
)
