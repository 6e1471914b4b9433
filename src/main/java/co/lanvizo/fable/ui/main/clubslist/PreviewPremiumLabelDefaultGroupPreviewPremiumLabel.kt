/*
 * Registers the PreviewPremiumLabel composable with the Showkase browser under Default Group,
 * keyed by a string built from its package, group and function name.
 */
package co.lanvizo.fable.ui.main.clubslist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewPremiumLabelDefaultGroupPreviewPremiumLabel: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.clubslist_PreviewPremiumLabel_null_DefaultGroup_PreviewPremiumLabel_0_null",
        "Default Group",
        "PreviewPremiumLabel",
        "",
        { PreviewPremiumLabel() },
        null,
        false)
