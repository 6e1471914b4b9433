package co.lanvizo.fable.ui.main.authenticate

import android.view.Gravity
import co.lanvizo.common.Common
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement.ButtonElement
import co.lanvizo.fable.ui.main.dialog.DialogElement.ButtonElement.Width
import co.lanvizo.fable.ui.main.dialog.DialogElement.ImageElement
import co.lanvizo.fable.ui.main.dialog.DialogElement.SpaceElement
import co.lanvizo.fable.ui.main.dialog.DialogElement.TextElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction

/**
 * Dialog asking the user if they want to opt-in to marketing emails.
 */
class MarketingEmailOptInDialog : DynamicDialog(
    elements = listOf(
        ImageElement(
            imageResId = R.drawable.phone_mail_chat,
            heightResId = R.dimen.email_marketing_image_height,
            rootPadding = ResourceRect(top = R.dimen.email_marketing_image_top_padding)
        ),
        TextElement(
            textResId = R.string.sign_up_marketing_header,
            textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_XS_Full_Dark,
            gravity = Gravity.CENTER,
            maxLines = 2
        ),
        TextElement(
            textResId = R.string.sign_up_marketing_message,
            textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_S_BlackSwan,
            gravity = Gravity.CENTER,
            maxLines = 2
        ),
        SpaceElement(R.dimen.email_marketing_space_height)
    ),
    footerElements = listOf(
        ButtonElement(
            textResId = R.string.sign_up_marketing_allow,
            style = ButtonElement.Style.COLORED,
            width = Width.FILL_MAX_400,
            colorHintResId = co.lanvizo.ui.R.color.ui_black_swan,
            onClick = { _, dialog ->
                Common.dispatch(
                    FableAction.UserAction.UpdateUserPreferences(
                        UserPreferences(notification_mailing_list = true)
                    )
                )

                dialog?.dismiss()
            },
            rootPadding = ResourceRect(
                bottom = R.dimen.email_marketing_button_padding
            )
        ),

        ButtonElement(
            textResId = R.string.sign_up_marketing_deny,
            style = ButtonElement.Style.TRANSPARENT,
            width = Width.FILL_MAX_400,
            colorHintResId = co.lanvizo.ui.R.color.ui_black_swan,
            onClick = { _, dialog ->
                dialog?.dismiss()
            },
            rootPadding = ResourceRect(top = R.dimen.email_marketing_button_padding)
        )
    )
)
