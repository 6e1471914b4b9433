/*
 * Describes the NewClubDetailScreenEmptyPreview composable as a Showkase browser component in the
 * "Default Group" group, with isDefaultStyle false. It is identified by its key string and drawn
 * through the shared lambda from its singleton holder.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NewClubDetailScreenEmptyPreviewDefaultGroupNewClubDetailScreenEmptyPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.club.detail.customclubs.club_NewClubDetailScreenEmptyPreview_null_DefaultGroup_NewClubDetailScreenEmptyPreview_0_null",
            "Default Group",
            "NewClubDetailScreenEmptyPreview",
            "",
            ComposableSingletonsNewClubDetailScreenEmptyPreviewDefaultGroupNewClubDetailScreenEmptyPreviewKt.lambda_1, isDefaultStyle = false)
