/*
 * Describes the active-club limit notice as a DynamicDialog made of ordered elements: a spacer, a
 * title over the reading-club background, a detail line, and one colored button. The dialog itself
 * renders these. The button's click first dispatches a MaxClubsJoinedDismiss upsell analytics
 * action through Common.dispatch and then dismisses the dialog. The background art is scaled
 * CENTER_INSIDE. Its height limit reads the same limit_dialog_head_space dimen as the leading
 * spacer, so the two change together if that resource changes.
 */
package co.lanvizo.fable.ui.main.club.limitdialogs

import android.view.Gravity
import android.widget.ImageView
import co.lanvizo.common.Common
import co.lanvizo.data.UpsellEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction

/**
 * Holds no state; every piece of the dialog comes from resource ids fixed in get.
 */
class ActiveClubLimitDialog {

    /**
     * Returns a new DynamicDialog on every call, so callers never share an instance. The dialog
     * passed to onClick is nullable. When it is null, the analytics action is still dispatched but
     * nothing is dismissed.
     */
    fun get() =
        DynamicDialog(
            elements = listOf(
                DialogElement.SpaceElement(R.dimen.limit_dialog_head_space),
                DialogElement.TextElement(
                    textResId = R.string.active_limit_title,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_M,
                    gravity = Gravity.CENTER,
                    maxLines = 2,
                    bgResId = R.drawable.feature_reading_club_background,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_header_padding_top, bottom = R.dimen.limit_dialog_header_padding_bottom)
                ),
                DialogElement.TextElement(
                    textResId = R.string.active_limit_detail,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                    gravity = Gravity.CENTER,
                    maxLines = 2,
                    bgResId = co.lanvizo.ui.R.color.white
                ),
                DialogElement.ButtonElement(
                    textResId = R.string.active_limit_action,
                    style = DialogElement.ButtonElement.Style.COLORED,
                    bgResId = co.lanvizo.ui.R.color.white,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_button_padding_top, bottom = R.dimen.limit_dialog_button_padding_bottom),
                    onClick = { _, dialog ->
                        Common.dispatch(
                            FableAction.AnalyticsAction.UpsellAction.MaxClubsJoinedDismiss(
                                UpsellEvent("dismissed_plan_max_num_clubs_joined_upsell_modal")
                            )
                        )
                        dialog?.dismiss()
                    }
                )
            ),
            bgResId = R.drawable.man_with_phone,
            bgScaleType = ImageView.ScaleType.CENTER_INSIDE,
            bgHeightLimitResId = R.dimen.limit_dialog_head_space,
            bgPadding = ResourceRect(top = R.dimen.limit_dialog_art_padding)
        )
}
