/*
 * Builds the upsell dialog shown when a user has reached a limit on member invites. It is a
 * DynamicDialog with a header, a body that has the limit formatted into it, a colored subscribe
 * button and a dismiss text, all over background art. The button dispatches navigation to the
 * subscribe page and an analytics event, then dismisses. The dismiss text dispatches an analytics
 * event with its own title and dismisses.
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
import co.lanvizo.redux.FableAction.AnalyticsAction.UpsellAction.ClubMemberInviteLimitSubscribe
import co.lanvizo.redux.FableNavigation.GoToSubscribePage

/**
 * Holds no state; every call to get builds a fresh dialog.
 */
class FreeTierSendInviteLimitDialog {
    /**
     * The body uses getString with limit as a plain format argument, so limit 5 puts "5" into the
     * same wording whatever the count is. This differs from the club-creation dialog, which picks
     * a plural form.
     */
    fun get(context: Context, limit: Int): DynamicDialog {
        // The space and the art height share limit_dialog_head_space, so the header always starts
        // where the art area ends. In the subscribe handler, navigation is dispatched before the
        // analytics event. A null dialog skips only the dismiss call.
        return DynamicDialog(
            elements = listOf(
                SpaceElement(R.dimen.limit_dialog_head_space),
                TextElement(
                    textResId = R.string.send_invite_limit_title,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_M,
                    gravity = Gravity.CENTER,
                    bgResId = R.drawable.feature_reading_club_background,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_header_padding_top, bottom = R.dimen.limit_dialog_header_padding_bottom)
                ),
                TextElement(
                    text = context.resources.getString(R.string.send_invite_limit_detail, limit),
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                    gravity = Gravity.CENTER,
                    bgResId = co.lanvizo.ui.R.color.white
                ),
                ButtonElement(
                    textResId = R.string.send_invite_limit_action,
                    style = ButtonElement.Style.COLORED,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_button_padding_top),
                    onClick = { _, dialog ->
                        Common.dispatch(GoToSubscribePage)
                        Common.dispatch(ClubMemberInviteLimitSubscribe(UpsellEvent(title = "tapped_subscribe_plan_max_num_club_members_invite_upsell_modal")))
                        dialog?.dismiss()
                    }
                ),
                TextElement(
                    textResId = R.string.send_invite_limit_dismiss,
                    textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                    gravity = Gravity.CENTER,
                    bgResId = co.lanvizo.ui.R.color.white,
                    rootPadding = ResourceRect(top = R.dimen.limit_dialog_dismiss_padding_top, bottom = R.dimen.limit_dialog_dismiss_padding_bottom),
                    onClick = { _, dialog ->
                        Common.dispatch(ClubMemberInviteLimitSubscribe(UpsellEvent(title = "dismissed_plan_max_num_club_members_invite_upsell_modal")))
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
