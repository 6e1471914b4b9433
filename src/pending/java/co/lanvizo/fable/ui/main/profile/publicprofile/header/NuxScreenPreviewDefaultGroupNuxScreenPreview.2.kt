package co.lanvizo.fable.ui.main.profile.publicprofile.header

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry listing NuxScreenPreview under "Default Group"; the lambda only calls the
 * preview.
 */
val NuxScreenPreviewDefaultGroupNuxScreenPreview =
    ShowkaseBrowserComponent(
        componentKey = """co.lanvizo.fable.ui.main.profile.publicprofile.header_NuxScreenPreview_null_DefaultGroup_NuxScreenPreview_0_null""",
        group = "Default Group",
        componentName = "NuxScreenPreview",
        componentKDoc = "",
        component = {
NuxScreenPreview()
        }
    )
