/*
 * Registers the PreviewDirectoryEmptyState composable with the Showkase browser under Default
 * Group, keyed by a string built from its package, group and function name.
 */
package co.lanvizo.fable.ui.main.clubslist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewDirectoryEmptyStateDefaultGroupPreviewDirectoryEmptyState: ShowkaseBrowserComponent
    = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.clubslist_PreviewDirectoryEmptyState_null_DefaultGroup_PreviewDirectoryEmptyState_0_null",
        "Default Group", "PreviewDirectoryEmptyState", "",
        { PreviewDirectoryEmptyState() },
        null, false)
