package co.lanvizo.fable.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.License
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.settings.DeleteAccountDialog
import co.lanvizo.fable.ui.main.settings.RemoveGoodReadsImportDialog
import co.lanvizo.fable.ui.main.subscribe.SubscribeFragmentArgs
import co.lanvizo.fable.ui.main.subscribe.SubscribeSuccessDialogFragmentArgs
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

// The settings, subscription, devices and support FableMiddleware methods: MainActivity's overrides delegate here.

private const val SUPPORT_EMAIL = "mailto:support@books.example"

fun MainActivity.showSubscribeImpl(club: Club?, postJoinClubAction: ClubOpenedAction?, origin: AnalyticsOrigin?) {
    navController.navigate(R.id.subscribe_fragment, SubscribeFragmentArgs(club, postJoinClubAction, origin).toBundle())
}

fun MainActivity.showSubscribeSuccessDialogImpl(club: Club?) {
    navController.navigate(R.id.subscribe_success_dialog, SubscribeSuccessDialogFragmentArgs(club).toBundle())
}

/**
 * The subscribe screen showed the progress dialog before PurchaseSuccess. A purchase started for a club
 * with a stored post-subscribe action waits for the subscription and then joins/opens the club;
 * otherwise the success dialog follows.
 */
fun MainActivity.purchaseSuccessImpl(club: Club?, postJoinClubAction: ClubOpenedAction?, origin: AnalyticsOrigin?) {
    goBack()
    val postSubscribeAction: PostSubscribeAction? = appStateRepository.getState().purchases.postSubscribeAction
    if (club != null && postSubscribeAction != null) {
        lifecycleScope.launch {
            mainModel.waitForSubscriptionChange(club, postJoinClubAction, postSubscribeAction, origin ?: AnalyticsOrigin.Unknown)
        }
    } else {
        Common.dispatch(FableAction.UI.DismissProgressDialog)
        showSubscribeSuccessDialogImpl(club)
    }
}

/** Deactivates the device's license (its id is the device id), then reloads the list. */
fun MainActivity.deactivateLicenseImpl(license: License) {
    lifecycleScope.launch {
        val response = withContext(Dispatchers.IO) {
            try {
                FableGraph.repository.fableRepository.patchLicense(license.id, false, license.device_name, license.device_model)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        if (response !is NetworkResponse.Success) {
            Timber.e("Failed to deactivate license: $response")
            Common.dispatch(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.network_error_alert))
        }
        mainModel.getLicenses()
    }
}

/** The support page: an e-mail to support, with the subject and body the caller prefilled. */
fun MainActivity.goToSupportPageImpl(subject: String?, body: String?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(SUPPORT_EMAIL))
    subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
    body?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
    try {
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Common.dispatch(FableAction.UI.ShowToast(messageText = "No email client found"))
    }
}

fun MainActivity.showDeleteAccountDialogImpl() {
    DeleteAccountDialog.get().show(supportFragmentManager, null)
}

fun MainActivity.showRemoveGoodReadsImportDialogImpl() {
    RemoveGoodReadsImportDialog.get().show(supportFragmentManager, null)
}

fun MainActivity.setPostSubscribeActionImpl(postSubAction: PostSubscribeAction) {
    Common.dispatch(FableNavigation.SetPostSubscribeAction(postSubAction))
}
