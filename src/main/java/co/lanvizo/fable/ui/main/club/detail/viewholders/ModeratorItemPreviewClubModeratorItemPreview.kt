/*
 * Registers ModeratorItemPreview in the Showkase browser under the group Club. componentKey joins
 * the package, function, group and name, and component supplies the lambda that is rendered.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ModeratorItemPreviewClubModeratorItemPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.fable.ui.main.club.detail.viewholders_ModeratorItemPreview_null_Club_ModeratorItemPreview_0_null",
    group = "Club",
    componentName = "ModeratorItemPreview",
    componentKDoc = "",
    component = `ComposableSingletons$ModeratorItemPreviewClubModeratorItemPreviewKt`.lambda_1,
    isDefaultStyle = false,
  )
