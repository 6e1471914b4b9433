/*
 * Registers the PreviewClubLabelRow composable with the Showkase browser under Default Group,
 * keyed by a string built from its package, group and function name.
 */
package co.lanvizo.fable.ui.main.clubslist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewClubLabelRowDefaultGroupPreviewClubLabelRow: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.clubslist_PreviewClubLabelRow_null_DefaultGroup_PreviewClubLabelRow_0_null",
        "Default Group",
        "PreviewClubLabelRow",
        "",
        { PreviewClubLabelRow() },
        null,
        false)
