/*
 * Drives a subscription screen backed by RevenueCat: handleEvent routes UI events to loading
 * offerings and customer info, buying a package, or restoring purchases. Asynchronous SDK
 * callbacks store their results in private fields. emitState then copies those fields, plus a
 * derived free-trial string, into a fresh SubscribeUIState on the state flow. Results that leave
 * the screen, such as alerts, progress dialogs, entitlement updates and navigation, go through
 * dispatch rather than state. Callbacks that emit state launch on the externally assigned scope,
 * so it has to be set before purchase or restore events for those updates to appear.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.parseBasicEntitlement
import co.lanvizo.fable.ui.main.util.parseExpiredBasicEntitlement
import co.lanvizo.fable.ui.main.util.previouslyPurchased
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Purchases defaults to the SDK shared instance and dispatch defaults to Common.dispatch; the
 * constructor can replace both.
 */
class SubscribeViewModel(
    private val purchasesInstance: Purchases =
        Purchases.sharedInstance,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) : ViewModel() {

    companion object {
        // Free Trial Period fetched from product iso8601
        private const val TWO_WEEK_TRIAL_PERIOD = "P2W"
        /**
         * Each constant is compared as an exact ISO 8601 string, so P4W2D is 4×7+2 = 30 days and
         * P4W3D is 31 days. The same length written another way, such as P30D, matches none of
         * them and shows no trial text.
         */
        private const val THIRTY_DAY_TRIAL_PERIOD = "P4W2D"
        private const val THIRTY_ONE_DAY_TRIAL_PERIOD = "P4W3D"
        private const val THREE_MONTH_TRIAL_PERIOD = "P13W1D"
        private const val SIX_MONTH_TRIAL_PERIOD = "P26W2D"
        private const val ONE_YEAR_TRIAL_PERIOD = "P52W1D"
    }

    private val appStateRepository = FableGraph.data.appStateRepository

    // When non-empty, this id replaces the current offering in updateOfferings. It is reloaded
    // from the app state repository on every start.
    private var testOffering: String? = null
    private var debugRevenueCat: Boolean = false
    private var club: Club? = null
    private var postJoinClubAction: ClubOpenedAction? = null
    private var origin: AnalyticsOrigin? = null
    // Set only by the offerings success callback, with the annual package first and then the
    // monthly one. It stays empty until that callback runs.
    private var packages: List<Package> = emptyList()
    private var offeringDescription: String? = null
    private var customerInfo: CustomerInfo? = null

    private val mutableState: MutableStateFlow<SubscribeUIState> =
        MutableStateFlow(SubscribeUIState())

    val state: StateFlow<SubscribeUIState>
        get() = mutableState

    // The owner must assign this. While it is null, the state emits launched from the purchase and
    // restore callbacks are skipped.
    var scope: CoroutineScope? = null

    suspend fun handleEvent(event: SubscribeEvent) {
        when (event) {
            is SubscribeEvent.OnStart -> {
                onStart(
                    event.club,
                    event.postJoinClubAction,
                    event.origin
                )
            }
            is SubscribeEvent.Purchase -> {
                purchase(event.pkg, event.activity)
            }
            is SubscribeEvent.RestorePurchase -> {
                restorePurchase()
            }
            is SubscribeEvent.ExpirationDateShown -> {
                emitState()
            }
            is SubscribeEvent.SetTestOffering -> {
                // This only stores and republishes the id. Offerings are not fetched again, so
                // packages still come from the offering chosen at the last start.
                testOffering = event.testOffering
                emitState()
            }
        }
    }

    private suspend fun onStart(
        club: Club?,
        postJoinClubAction: ClubOpenedAction?,
        origin: AnalyticsOrigin?
    ) {
        this.club = club
        this.postJoinClubAction = postJoinClubAction
        this.origin = origin

        // Any id set earlier through SetTestOffering is overwritten here by the stored value.
        testOffering = appStateRepository.getCustomRevenueCatOffering()
        debugRevenueCat = appStateRepository.getDebugRevenueCatFlag()

        // Both calls return at once and fill fields from callbacks, so the emit below can still
        // carry empty packages and null customer info. A later emit picks up the filled values.
        updateOfferings()
        updatePurchaserInfo()
        emitState()
    }

    private fun updateOfferings() {
        purchasesInstance.getOfferingsWith({ error ->
            Timber.e("Error getting RevenueCat offerings: $error")
        }, { offerings ->
            Timber.d("Successfully retrieved offerings: $offerings")
            val offering = if (testOffering.isNullOrEmpty()) {
                offerings.current
            } else {
                // A non-empty test id that names no offering gives null here, which leaves
                // packages empty and the description null.
                offerings[testOffering!!]
            }
            val packages = mutableListOf<Package>()
            // Annual is added before monthly, and getFreeTrialString relies on this order.
            offering?.annual?.also { packages.add(it) }
            offering?.monthly?.also { packages.add(it) }
            offeringDescription = offering?.serverDescription
            this.packages = packages
        })
    }

    private fun updatePurchaserInfo() {
        purchasesInstance.getCustomerInfoWith { purchaserInfo ->
            this.customerInfo = purchaserInfo
        }
    }

    private suspend fun purchase(pkg: Package, activity: Activity) {
        val purchaseParams = PurchaseParams.Builder(activity, pkg).build()
        purchasesInstance.purchaseWith(purchaseParams, { error, userCancelled ->
            scope?.launch {
                // Any failure, including a cancel, re-enables the action button and hides the
                // progress bar.
                emitState(hideProgressBar = true, enableActionButton = true)
            }
            // A user cancel only logs; the error alert is shown only for other failures.
            if (userCancelled) {
                Timber.d("User canceled purchase")
            } else {
                Timber.e("Error purchasing package: $error")
                dispatch(
                    FableAction.UI.ShowAlertDialog(
                        getUserErrorMessage(error),
                        true
                    )
                )
            }
        }) { transaction, purchaserInfo ->
            Timber.d("User successful transaction: $transaction")
            Timber.d("Purchaser info $purchaserInfo")
            dispatch(FableAction.UI.ShowProgressDialog)
            // If no active basic entitlement is parsed, no purchases update is dispatched, but
            // PurchaseSuccess is still sent with the club, post-join action and origin stored at
            // start.
            purchaserInfo.parseBasicEntitlement()?.also {
                dispatch(FableAction.Purchases.UpdatePurchases(it))
            }
            dispatch(
                FableAction.Purchases.PurchaseSuccess(
                    club,
                    postJoinClubAction,
                    origin
                )
            )
        }
    }

    private suspend fun restorePurchase() {
        purchasesInstance.restorePurchasesWith({ error ->
            Timber.e("Error restoring purchase: : $error")
            dispatch(
                FableAction.UI.ShowAlertDialog(
                    getUserErrorMessage(error),
                    true
                )
            )
        }) { purchaserInfo ->
            Timber.d("Successfully restored purchase: $purchaserInfo")
            // The run branch executes only when parsing returns null, because also returns its
            // non-null receiver. GoBack is dispatched before the success dialog so the dialog
            // opens over the previous screen.
            purchaserInfo.parseBasicEntitlement()?.also {
                dispatch(FableAction.Purchases.UpdatePurchases(it))
                dispatch(FableNavigation.GoBack)
                dispatch(FableNavigation.GoToSubscribeSuccessDialog(club))
            } ?: run {
                Timber.e("Error restoring purchase with purchaser info: : $purchaserInfo")
                val entitlement = purchaserInfo.parseExpiredBasicEntitlement()
                // A lapsed entitlement that has an expiration date is shown in the screen state
                // instead of as an alert. The generic alert is dispatched only when there is no
                // expired entitlement or it has no date.
                entitlement?.expirationDate?.also {
                    scope?.launch {
                        emitState(expirationDate = it)
                    }
                } ?: dispatch(
                    FableAction.UI.ShowAlertDialog(
                        R.string.subscribe_error_generic,
                        true
                    )
                )
            }
        }
    }

    // Groups SDK error codes into user message resources. For example, ReceiptAlreadyInUseError
    // and ProductAlreadyPurchasedError both give the already-purchased text, and any code not
    // listed gives the generic one.
    private fun getUserErrorMessage(purchasesError: PurchasesError): Int {
        return when (purchasesError.code) {
            PurchasesErrorCode.ProductAlreadyPurchasedError,
            PurchasesErrorCode.ReceiptAlreadyInUseError ->
                R.string.subscribe_error_already_purchased
            PurchasesErrorCode.NetworkError ->
                R.string.subscribe_error_network
            PurchasesErrorCode.StoreProblemError ->
                R.string.subscribe_error_store_problem
            PurchasesErrorCode.PurchaseNotAllowedError,
            PurchasesErrorCode.IneligibleError,
            PurchasesErrorCode.InsufficientPermissionsError ->
                R.string.subscribe_error_not_allowed
            else ->
                R.string.subscribe_error_generic
        }
    }

    @StringRes
    private fun getFreeTrialString(): Int? {
        // When both packages offer a trial, the annual one wins, because the first non-null result
        // in annual-then-monthly order is taken.
        var stringValue =
            packages.map { freeTrialString(it) }.firstOrNull { it != null }
        // No free trial is shown to users who already purchased one of the packages
        if (customerInfo?.previouslyPurchased(packages) == true) {
            stringValue = null
        }
        return stringValue
    }

    @StringRes
    private fun freeTrialString(pkg: Package): Int? {
        // This is null when the product has no subscription options or no free-trial phase, and
        // that maps to no trial text.
        val freeTrialPeriod = pkg
            .product
            .subscriptionOptions
            ?.freeTrial
            ?.freePhase
            ?.billingPeriod
            ?.iso8601
        return when (freeTrialPeriod) {
            TWO_WEEK_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_two_week
            THIRTY_DAY_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_thirty_day
            THIRTY_ONE_DAY_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_one_month
            THREE_MONTH_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_three_months
            SIX_MONTH_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_six_months
            ONE_YEAR_TRIAL_PERIOD ->
                R.string.subscribe_free_trial_period_one_year
            else ->
                null
        }
    }

    // Builds a whole new state on every call, so the three parameters fall back to null whenever a
    // call omits them. For example, the ExpirationDateShown emit clears a shown expiration date
    // and resets the progress and button flags.
    private suspend fun emitState(
        hideProgressBar: Boolean? = null,
        enableActionButton: Boolean? = null,
        expirationDate: Long? = null
    ) {
        mutableState.emit(
            SubscribeUIState(
                hideProgressBar = hideProgressBar,
                enableActionButton = enableActionButton,
                packages = packages,
                offeringDescription = offeringDescription,
                freeTrialString = getFreeTrialString(),
                expirationDate = expirationDate,
                testOffering = testOffering,
                debugRevenueCat = debugRevenueCat,
                customerInfo = customerInfo
            )
        )
    }
}
