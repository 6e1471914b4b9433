/*
 * Registers PublicProfileTabsPreview in the Showkase browser under "Default Group", keyed by a
 * unique id string, and its content lambda calls the preview.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val PublicProfileTabsPreviewDefaultGroupPublicProfileTabsPreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.profile.publicprofile_PublicProfileTabsPreview_null_DefaultGroup_PublicProfileTabsPreview_0_null",
        "Default Group",
        "PublicProfileTabsPreview",
        "",
        { PublicProfileTabsPreview() },
        isDefaultStyle = false,
    )
