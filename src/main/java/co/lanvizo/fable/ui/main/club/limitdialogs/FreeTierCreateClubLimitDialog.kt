/*
 * Builds the upsell dialog shown when a user has reached a limit on created clubs, as a
 * DynamicDialog: a top-to-bottom list of elements drawn over background art. The limit count picks
 * the plural form of the body text and is also formatted into it. The colored button dispatches
 * navigation to the subscribe page, then an analytics event, and then dismisses. The bottom text
 * dispatches only a dismissal analytics event and dismisses.
 */
package co.lanvizo.fable.ui.main.club.limitdialogs

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import co.lanvizo.common.Common
import co.lanvizo.data.UpsellEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement.ButtonElement
import co.lanvizo.fable.ui.main.dialog.DialogElement.SpaceElement
import co.lanvizo.fable.ui.main.dialog.DialogElement.TextElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction.AnalyticsAction.UpsellAction.MaxClubsCreatedDismiss
import co.lanvizo.redux.FableAction.AnalyticsAction.UpsellAction.MaxClubsCreatedSubscribe
import co.lanvizo.redux.FableNavigation.GoToSubscribePageFromReadingClubs

/**
 * Holds no state, so the same instance can build any number of dialogs.
 */
class FreeTierCreateClubLimitDialog {
    /**
     * The context is used only to resolve the plural body string; limit is both the quantity and
     * the format argument, so limit 1 selects the singular form and limit 3 selects the plural
     * form with 3 substituted. Each call returns a new DynamicDialog.
     */
    fun get(context: Context, limit: Int): DynamicDialog {
        // The leading SpaceElement and bgHeightLimitResId use the same dimension, so changing it
        // moves the header and resizes the art together. In both click handlers the dialog
        // parameter is nullable, and when it is null the actions are still dispatched but nothing
        // is dismissed.
        return DynamicDialog(
            elements = listOf(
                SpaceElement(R.dimen.limit_dialog_head_space),
                TextElement(
                    textResId = R.string.club_create_limit_title,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_M,
                    gravity = Gravity.CENTER,
                    bgResId = R.drawable.feature_reading_club_background,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_header_padding_top, bottom = R.dimen.limit_dialog_header_padding_bottom)
                ),
                TextElement(
                    text = context.resources.getQuantityString(R.plurals.club_create_limit_detail, limit, limit),
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                    gravity = Gravity.CENTER,
                    bgResId = co.lanvizo.ui.R.color.white
                ),
                ButtonElement(
                    textResId = R.string.club_create_limit_action,
                    style = ButtonElement.Style.COLORED,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_button_padding_top),
                    onClick = { _, dialog ->
                        Common.dispatch(GoToSubscribePageFromReadingClubs)
                        Common.dispatch(MaxClubsCreatedSubscribe(UpsellEvent("tapped_subscribe_plan_max_num_clubs_created_upsell_modal")))
                        dialog?.dismiss()
                    }
                ),
                TextElement(
                    textResId = R.string.club_create_limit_dismiss,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                    gravity = Gravity.CENTER,
                    bgResId = co.lanvizo.ui.R.color.white,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_dismiss_padding_top, bottom = R.dimen.limit_dialog_dismiss_padding_bottom),
                    onClick = { _, dialog ->
                        Common.dispatch(MaxClubsCreatedDismiss(UpsellEvent("dismissed_plan_max_num_clubs_created_upsell_modal")))
                        dialog?.dismiss()
                    }
                )
            ),
            bgResId = R.drawable.man_with_phone,
            bgPadding = ResourceRect(top = R.dimen.limit_dialog_art_padding),
            bgScaleType = ImageView.ScaleType.CENTER_INSIDE,
            bgHeightLimitResId = R.dimen.limit_dialog_head_space
        )
    }
}
