/*
 * Registers the Club-group preview ModeratorPromotionModalDialog as a Showkase browser component
 * whose content lambda just calls that preview.
 */
package co.lanvizo.fable.ui.main.club.detail.main.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for [ModeratorPromotionModalDialog].
 */
val ModeratorPromotionModalDialogClubModeratorPromotionModalDialog:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.main.views_ModeratorPromotionModalDialog_null_Club_ModeratorPromotionModalDialog_0_null",
    "Club",
    "ModeratorPromotionModalDialog",
    "",
    {
        // Renders with visible set to false, as the preview fixes it.
        ModeratorPromotionModalDialog()
    },
    null,
    false
)
