/*
 * Describes the NewClubDetailScreenPreview composable as a Showkase browser component in the
 * "Default Group" group, with isDefaultStyle false. Its content is the shared lambda from the
 * matching singleton holder.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NewClubDetailScreenPreviewDefaultGroupNewClubDetailScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.club.detail.customclubs.club_NewClubDetailScreenPreview_null_DefaultGroup_NewClubDetailScreenPreview_0_null",
            "Default Group",
            "NewClubDetailScreenPreview",
            "",
            ComposableSingletonsNewClubDetailScreenPreviewDefaultGroupNewClubDetailScreenPreviewKt.lambda_1, isDefaultStyle = false)
