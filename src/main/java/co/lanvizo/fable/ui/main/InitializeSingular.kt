/*
 * Turns a Singular link into at most one deep-link navigation. The flow records the tracking
 * campaign and logs the link details. It emits the deep link only when the activity's intent
 * differs from the stored singularIntent. The collector then dispatches HandleDeepLink, using the
 * user read from shared preferences.
 */
package co.lanvizo.fable.ui.main

import com.singular.sdk.SingularLinkParams

import co.lanvizo.common.Common
import co.lanvizo.fable.ui.main.util.getCurrentUser
import co.lanvizo.redux.FableNavigation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

import timber.log.Timber

/**
 * Handles a Singular link: records the tracking campaign and, unless the current intent was
 * already handled, navigates to the debounced deep link.
 */
@FlowPreview
suspend fun MainActivity.initializeSingular(params: SingularLinkParams) {
    flow {
        val deeplink = params.deeplink
        val passthrough = params.passthrough
        val deferred = params.isDeferred
        // This `!!`, and the one on deeplink below, throws if the value is null; a null
        // urlParameters fails before the tracking campaign is set.
        val urlParameters = params.urlParameters!!

        setTrackingCampaign(urlParameters)
        Timber.i("Handling singular link: $deeplink")
        Timber.i("Link deferred? $deferred")
        Timber.i("Url parameters $urlParameters")
        Timber.i("Passthrough $passthrough")
        // If the intent matches the last one recorded, nothing is emitted, so no navigation
        // happens.
        if (singularIntent == this@initializeSingular.intent) {
            Timber.i("Blocking Singular deep link from re-navigating")
        } else {
            emit(deeplink!!)
            // Storing the intent marks it as handled, so a later call with the same intent takes
            // the blocking branch above.
            singularIntent = this@initializeSingular.intent
        }
    }
        .debounce(30.seconds)
        .collect { deeplink ->
            Common.dispatch(
                FableNavigation.HandleDeepLink(
                    deeplink,
                    overrideAppStateUser = sharedPreferences.getCurrentUser()
                )
            )
        }
}
