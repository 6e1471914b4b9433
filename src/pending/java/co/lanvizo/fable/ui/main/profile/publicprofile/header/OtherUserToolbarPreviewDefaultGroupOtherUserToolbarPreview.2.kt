package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for OtherUserToolbarPreview in "Default Group"; the component lambda just
 * renders the preview.
 */
val OtherUserToolbarPreviewDefaultGroupOtherUserToolbarPreview =
    ShowkaseBrowserComponent(
        componentKey = """co.lanvizo.fable.ui.main.profile.publicprofile.header_OtherUserToolbarPreview_null_DefaultGroup_OtherUserToolbarPreview_0_null""",
        group = "Default Group",
        componentName = "OtherUserToolbarPreview",
        componentKDoc = "",
        component = {
OtherUserToolbarPreview()
        }
    )
