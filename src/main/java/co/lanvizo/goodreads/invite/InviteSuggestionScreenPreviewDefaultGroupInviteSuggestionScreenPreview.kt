/*
 * Registers InviteSuggestionScreenPreview as a Showkase browser component in "Default Group". It
 * uses the long id string as its key, an empty description and isDefaultStyle false.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val InviteSuggestionScreenPreviewDefaultGroupInviteSuggestionScreenPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.goodreads.invite_InviteSuggestionScreenPreview_null_DefaultGroup_InviteSuggestionScreenPreview_0_null",
    "Default Group", "InviteSuggestionScreenPreview", "",
    @Composable { InviteSuggestionScreenPreview() },
    isDefaultStyle = false)
