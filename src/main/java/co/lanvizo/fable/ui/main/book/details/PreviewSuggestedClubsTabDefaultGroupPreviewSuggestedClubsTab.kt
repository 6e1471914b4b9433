/*
 * Registers the PreviewSuggestedClubsTab preview as a Showkase browser component in "Default
 * Group", stored once at file level and returned by a public getter for the component browser.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab
    = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.book.details_PreviewSuggestedClubsTab_null_DefaultGroup_PreviewSuggestedClubsTab_0_null",
    "Default Group",
    "PreviewSuggestedClubsTab",
    "",
    { PreviewSuggestedClubsTab() },
    null, false)

/**
 * The composable only runs when the browser calls the stored lambda.
 */
public fun getPreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab(): ShowkaseBrowserComponent =
    PreviewSuggestedClubsTabDefaultGroupPreviewSuggestedClubsTab
