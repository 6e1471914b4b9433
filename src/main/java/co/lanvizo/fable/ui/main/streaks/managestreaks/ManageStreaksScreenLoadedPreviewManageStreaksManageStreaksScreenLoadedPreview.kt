/*
 * Registers ManageStreaksScreenLoadedPreview in the Showkase browser under the ManageStreaks
 * group. The first string is its unique key, and the lambda draws the preview when it is opened.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ManageStreaksScreenLoadedPreviewManageStreaksManageStreaksScreenLoadedPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.streaks.managestreaks_ManageStreaksScreenLoadedPreview_null_ManageStreaks_ManageStreaksScreenLoadedPreview_0_null",
    "ManageStreaks",
    "ManageStreaksScreenLoadedPreview",
    "",
    { ManageStreaksScreenLoadedPreview() },
    null,
    false,
)
