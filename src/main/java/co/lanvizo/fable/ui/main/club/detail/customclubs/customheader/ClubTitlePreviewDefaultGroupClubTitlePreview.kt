/*
 * Registers ClubTitlePreview with the Showkase browser as a component in "Default Group", and
 * renders it by calling the preview inside a composable lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val `ClubTitlePreviewDefaultGroupClubTitlePreview`: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.club.detail.customclubs.customheader_ClubTitlePreview_null_DefaultGroup_ClubTitlePreview_0_null", "Default Group", "ClubTitlePreview", "", @Composable { ClubTitlePreview() }, null, false)
