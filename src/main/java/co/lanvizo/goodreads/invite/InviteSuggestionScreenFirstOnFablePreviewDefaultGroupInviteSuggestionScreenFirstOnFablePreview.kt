/*
 * Registers InviteSuggestionScreenFirstOnFablePreview with the Showkase browser under "Default
 * Group". It is keyed by the long id string, has an empty description and has isDefaultStyle set
 * to false.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val InviteSuggestionScreenFirstOnFablePreviewDefaultGroupInviteSuggestionScreenFirstOnFablePreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.goodreads.invite_InviteSuggestionScreenFirstOnFablePreview_null_DefaultGroup_InviteSuggestionScreenFirstOnFablePreview_0_null",
    "Default Group", "InviteSuggestionScreenFirstOnFablePreview", "",
    @Composable { InviteSuggestionScreenFirstOnFablePreview() },
    isDefaultStyle = false)
