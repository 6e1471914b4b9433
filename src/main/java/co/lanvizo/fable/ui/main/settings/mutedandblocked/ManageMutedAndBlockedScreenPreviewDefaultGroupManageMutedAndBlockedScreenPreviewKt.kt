/*
 * Registers ManageMutedAndBlockedScreenPreview as a Showkase browser component in "Default Group",
 * with a unique key and an empty description, and renders the preview through the trailing lambda.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

@Suppress("TopLevelPropertyNaming")
val ManageMutedAndBlockedScreenPreviewDefaultGroupManageMutedAndBlockedScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.settings.mutedandblocked_ManageMutedAndBlockedScreenPreview_null_DefaultGroup_ManageMutedAndBlockedScreenPreview_0_null",
        "Default Group",
        "ManageMutedAndBlockedScreenPreview",
        "",
        { ManageMutedAndBlockedScreenPreview() },
    )
