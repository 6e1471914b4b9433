/*
 * Shows the user's current subscription on a settings screen. On view creation it shows a progress
 * dialog and runs the view model's onStart in a coroutine tied to the view's lifecycle. It then
 * waits for the view model's subscription LiveData, and the first non-null state dismisses the
 * dialog. That state is rendered as a free, web or store subscription by filling the title, the
 * detail and the upgrade button. Navigation and dialogs are requested through Common.dispatch
 * actions rather than handled by the fragment itself.
 */
package co.lanvizo.fable.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.data.SubscriptionPlan
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSubscriptionInfoBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.DateUtils
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PeriodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SubscriptionInfoFragment : Fragment(), CoroutineScope {

    /**
     * Borrows the view lifecycle's scope so coroutines started here are cancelled when the view is
     * destroyed; it is only usable while a view exists, which is why launch is called from
     * onCreateView.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    val model: SubscriptionInfoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSubscriptionInfoBinding.inflate(inflater, container, false)

        // The dialog stays up until a non-null subscription state is observed; null emissions
        // leave it showing.
        Common.dispatch(FableAction.UI.ShowProgressDialog)

        launch {
            model.onStart()
        }

        binding.navUpButton.setOnClickListener { Common.dispatch(FableNavigation.GoBack) }

        // The when below is exhaustive over the sealed state, so adding a new state subclass
        // forces a new branch here.
        model.subscription.observe(viewLifecycleOwner) {
            it?.let {
                Common.dispatch(FableAction.UI.DismissProgressDialog)
                when (it) {
                    is SubscriptionInfoState.WebSubscription -> setupWebSubscription(binding, it.plan)
                    is SubscriptionInfoState.RevenueCatSubscription -> setupRevenueCatSubscription(binding, it.entitlement)
                    SubscriptionInfoState.NoSubscription -> setupNoSubscription(binding)
                }
            }
        }

        binding.subscriptionInfoSupportLink.setOnClickListener {
            Common.dispatch(FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT))
        }

        return binding.root
    }

    private fun setupNoSubscription(binding: FragmentSubscriptionInfoBinding) {
        binding.apply {
            subscriptionTitle.setText(R.string.subscription_info_free_title)
            // Free users get a title only, with no detail line.
            subscriptionDetail.isGone = true
            subscriptionInfoUpgrade.apply {
                isVisible = true
                setOnClickListener { Common.dispatch(FableNavigation.GoToSubscribePage) }
            }
        }
    }

    private fun setupWebSubscription(
        binding: FragmentSubscriptionInfoBinding,
        plan: SubscriptionPlan
    ) {
        binding.apply {
            // Only an exact "month" interval gets the single-club title; any other value, for
            // example "year", falls back to the generic item title, while the detail text is the
            // same either way.
            if (plan.interval == "month") {
                subscriptionTitle.setText(R.string.subscription_info_single_club_title)
            } else {
                subscriptionTitle.setText(R.string.subscription_info_item_title)
            }
            subscriptionDetail.setText(R.string.subscription_info_single_club_detail)
        }
    }

    private fun setupRevenueCatSubscription(
        binding: FragmentSubscriptionInfoBinding,
        entitlement: EntitlementInfo
    ) {
        binding.apply {
            subscriptionTitle.setText(
                if (entitlement.isActive) R.string.subscription_info_item_title else R.string.subscription_info_item_title_expired
            )

            val purchasedAt = DateUtils.getDateString(entitlement.latestPurchaseDate)
            // expirationDate is nullable, so it is formatted only when present.
            val expiresAt = if (entitlement.expirationDate != null) {
                DateUtils.getDateString(entitlement.expirationDate!!)
            } else {
                ""
            }
            // INTRO periods count as paid, not as a free trial.
            val isFreeTrial = when (entitlement.periodType) {
                PeriodType.NORMAL, PeriodType.INTRO -> false
                PeriodType.TRIAL -> true
            }

            // Branch order matters: an expired trial matches the inactive case first and shows the
            // expired text, which needs only the expiry date, not the trial text.
            subscriptionDetail.setText(
                when {
                    !entitlement.isActive -> {
                        getString(
                            R.string.subscription_info_item_detail_expired,
                            expiresAt
                        )
                    }

                    isFreeTrial -> {
                        getString(
                            R.string.subscription_info_item_detail_free_trial,
                            purchasedAt,
                            expiresAt
                        )
                    }

                    else -> {
                        getString(
                            R.string.subscription_info_item_detail,
                            purchasedAt,
                            expiresAt
                        )
                    }
                }
            )

            // Active store subscriptions make the whole info layout open Play Store subscription
            // management for the view model's SKU; inactive ones show an upgrade button labelled
            // for renewal instead.
            if (entitlement.isActive) {
                subscriptionInfoLayout.setOnClickListener {
                    IntentUtils.openPlayStoreSubscription(
                        requireContext(),
                        model.playStoreSku,
                        "co.lanvizo.fable"
                    )
                }
            } else {
                subscriptionInfoUpgrade.apply {
                    isVisible = true
                    setText(R.string.subscription_info_upgrade_expired)
                    setOnClickListener {
                        Common.dispatch(FableNavigation.GoToSubscribePage)
                    }
                }
            }
        }
    }
}
