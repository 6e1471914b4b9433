package co.lanvizo.fable.ui.main.referrals

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.common.Common
import co.lanvizo.data.AlertDialogButtonSpec
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.FableColors
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Info dialog about referral credits with one "got it" button that only dismisses it. Dispatch
 * defaults to Common.dispatch and is handed to FableAlertDialog, so callers can pass another sink.
 */
class WhatAreReferralCreditsDialog(dispatch: (Any) -> Unit = { Common.dispatch(it) }) : FableAlertDialog(
    AlertDialogSpec(
        iconResId = co.lanvizo.ui.R.drawable.ic_info_circle_green_large,
        iconAlignment = Alignment.Center,
        title = co.lanvizo.fable.R.string.referral_explainer_title,
        mainMessage = co.lanvizo.fable.R.string.referral_explainer_message,
        mainMessageAlign = TextAlign.Center,
        buttons = listOf(
            AlertDialogButtonSpec(
                text = co.lanvizo.fable.R.string.got_it,
                backgroundColor = FableColors.Legacy.BlackSwan,
                textColor = FableColors.Legacy.White,
                borderColor = FableColors.Legacy.BlackSwan,
                onClick = { dialog, _ -> dialog?.dismiss() }
            )
        ),
        centeredButtons = true,
    ),
    dispatch
) {

    companion object {
        const val FRAGMENT_MANAGER_KEY = "what-are-referral-credits-dialog"
    }
}
