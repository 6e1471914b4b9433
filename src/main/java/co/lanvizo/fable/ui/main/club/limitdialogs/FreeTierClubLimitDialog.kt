/*
 * Describes the free-tier club-limit upsell as a DynamicDialog with two exits. The first is a
 * colored subscribe button; the second is a tappable dismiss text below it. The subscribe path
 * dispatches navigation to the subscribe page, then the MaxClubsJoinedSubscribe analytics action,
 * then dismisses. The dismiss text dispatches MaxClubsJoinedDismiss with the same event name
 * ActiveClubLimitDialog uses, then dismisses. Spacer, title, art and scaling match the other limit
 * dialogs.
 */
package co.lanvizo.fable.ui.main.club.limitdialogs

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import co.lanvizo.common.Common
import co.lanvizo.data.UpsellEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

/**
 * Stateless; the only inputs are the context and limit passed to get.
 */
class FreeTierClubLimitDialog {

    /**
     * The context is used only to format the detail string, and limit fills its format argument.
     * For example, limit = 3 yields that string with 3 in its placeholder, so the resource must
     * take one format argument. The button sets only top padding because the dismiss text follows
     * with its own top and bottom padding. Both click handlers tolerate a null dialog: their
     * dispatches still run and the dismiss is skipped. A new dialog is built on each call.
     */
    fun get(context: Context, limit: Int) =
            DynamicDialog(
                elements = listOf(
                    DialogElement.SpaceElement(R.dimen.limit_dialog_head_space),
                    DialogElement.TextElement(
                        textResId = R.string.free_limit_club_limit_title,
                        textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_M,
                        gravity = Gravity.CENTER,
                        maxLines = 2,
                        bgResId = R.drawable.feature_reading_club_background,
                        rootPadding = ResourceRect(top = R.dimen.limit_dialog_header_padding_top, bottom = R.dimen.limit_dialog_header_padding_bottom)
                    ),
                    DialogElement.TextElement(
                        text = context.resources.getString(R.string.free_limit_club_limit_detail, limit),
                        textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                        gravity = Gravity.CENTER,
                        maxLines = 2,
                        bgResId = co.lanvizo.ui.R.color.white
                    ),
                    DialogElement.ButtonElement(
                        textResId = R.string.free_limit_club_limit_action,
                        style = DialogElement.ButtonElement.Style.COLORED,
                        bgResId = co.lanvizo.ui.R.color.white,
                        rootPadding = ResourceRect(top = R.dimen.limit_dialog_button_padding_top),
                        onClick = { _, dialog ->
                            Common.dispatch(FableNavigation.GoToSubscribePage)
                            Common.dispatch(
                                    FableAction.AnalyticsAction.UpsellAction.MaxClubsJoinedSubscribe(
                                            UpsellEvent("tapped_subscribe_plan_max_num_clubs_joined_upsell_modal")
                                    )
                            )
                            dialog?.dismiss()
                        }
                    ),
                    DialogElement.TextElement(
                            textResId = R.string.free_limit_club_limit_dismiss,
                            textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_L_DarkGrey,
                            gravity = Gravity.CENTER,
                            maxLines = 2,
                            bgResId = co.lanvizo.ui.R.color.white,
                            rootPadding = ResourceRect(top = R.dimen.limit_dialog_dismiss_padding_top, bottom = R.dimen.limit_dialog_dismiss_padding_bottom),
                            onClick = { _, dialog ->
                                Common.dispatch(FableAction.AnalyticsAction.UpsellAction.MaxClubsJoinedDismiss(
                                        UpsellEvent("dismissed_plan_max_num_clubs_joined_upsell_modal")
                                ))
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
