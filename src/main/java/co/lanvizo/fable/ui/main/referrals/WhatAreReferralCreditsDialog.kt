/*
 * Builds an informational alert dialog that explains referral credits: a centred green info icon,
 * a title and message taken from string resources, and one dark "got it" button. The whole look is
 * a fixed spec handed to FableAlertDialog, together with a dispatch function that defaults to
 * Common.dispatch so callers can supply their own.
 */
package co.lanvizo.fable.ui.main.referrals

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.common.Common
import co.lanvizo.data.AlertDialogButtonSpec
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.FableColors
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

class WhatAreReferralCreditsDialog(dispatch: (Any) -> Unit = { Common.dispatch(it) }) : FableAlertDialog(
    AlertDialogSpec(
        icon = co.lanvizo.ui.R.drawable.ic_info_circle_green_large,
        iconAlign = Alignment.Center,
        titleRes = co.lanvizo.fable.R.string.referral_explainer_title,
        messageRes = co.lanvizo.fable.R.string.referral_explainer_message,
        textAlign = TextAlign.Center,
        buttons = listOf(
            AlertDialogButtonSpec(
                textRes = co.lanvizo.fable.R.string.got_it,
                buttonColor = FableColors.Legacy.BlackSwan,
                textColor = FableColors.Legacy.White,
                outlineColor = FableColors.Legacy.BlackSwan,
                action = { dialog, _ -> dialog?.dismiss() }
            )
        ),
    ),
    dispatch
) {

    companion object {
        const val FRAGMENT_MANAGER_KEY = "what-are-referral-credits-dialog"
    }
}
