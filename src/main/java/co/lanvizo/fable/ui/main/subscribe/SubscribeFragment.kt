/*
 * Builds the subscription offer screen and forwards user actions to SubscribeViewModel as
 * SubscribeEvent values. onCreateView gives the model the view-lifecycle coroutine scope, sends
 * OnStart with the navigation arguments, and then collects the model's state. Each state emission
 * is passed to setupUi, which updates the option list and the buttons. Every event is launched in
 * the same view-bound scope, and onDestroyView clears the model's scope reference.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSubscribeBinding
import co.lanvizo.fable.ui.main.shared.PackageDiffCallback
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.removeLinksUnderline
import co.lanvizo.utils.DateUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubscribeFragment : Fragment(), CoroutineScope {

    /**
     * Resolves to the view lifecycle's scope, so coroutines started with launch are cancelled when
     * the view is destroyed. Reading it before onCreateView, or after the view is gone, fails
     * because viewLifecycleOwner is unavailable then.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * Scoped to the activity, so the model and its state outlive this fragment's view.
     */
    private val subscribeModel: SubscribeViewModel by activityViewModels()
    private val sharedModel: SharedViewModel by activityViewModels()
    private val args: SubscribeFragmentArgs by navArgs()

    /**
     * Kept as a field so setupUi can reach the adapter; it stays null until onCreateView builds
     * it.
     */
    private var subscriptionAdapter: SubscriptionAdapter? = null

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSubscribeBinding.inflate(inflater, container, false)

        launch {
            // The model receives the scope before OnStart so it can launch work tied to this view.
            subscribeModel.scope = this
            subscribeModel.handleEvent(
                SubscribeEvent.OnStart(
                    args.club,
                    args.postJoinClubAction,
                    args.origin,
                )
            )
        }

        val club = args.club
        // With no club argument, the club title and creator image are not set and the moderator
        // border is hidden.
        if (club != null) {
            binding.subscribeTitle.text = getString(R.string.subscribe_alternate_title, club.title)
            binding.subscribeModProfile.loadProfileImage(club.creator.pic_resize)
        } else {
            binding.subscribeModBorder.visibility = View.GONE
        }

        binding.subscribeClose.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
        }

        // Starts empty; packages arrive only through state emissions handled in setupUi.
        val subscriptionAdapter = SubscriptionAdapter(emptyList(), null)
        binding.subscribeOptionsList.also {
            it.adapter = subscriptionAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        this.subscriptionAdapter = subscriptionAdapter

        binding.subscribeTermsAndConditions.apply {
            movementMethod = LinkMovementMethod.getInstance()
            removeLinksUnderline()
        }

        binding.subscribeRestorePurchase.setOnClickListener {
            launch {
                subscribeModel.handleEvent(SubscribeEvent.RestorePurchase)
            }
        }

        binding.subscribeAction.setOnClickListener {
            // Disabling the button blocks repeated taps; it is re-enabled only when a state
            // carries enableActionButton.
            it.isEnabled = false
            val adapter = subscriptionAdapter
            if (adapter.packages.isEmpty()) {
                Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.subscribe_not_available, true))
            } else {
                binding.subscribeProgressBarLayout.visibility = View.VISIBLE
                // selectedPosition indexes packages directly: with three packages and
                // selectedPosition 1, the second package is purchased.
                val p = adapter.packages[adapter.selectedPosition]
                launch {
                    subscribeModel.handleEvent(SubscribeEvent.Purchase(p, requireActivity()))
                }
            }
        }

        launch {
            subscribeModel.state.collect { state ->
                setupUi(binding, state)
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // On return to this screen with an active entitlement, such as after a purchase, the
        // screen closes itself.
        if (sharedModel.isUserEntitled()) {
            Common.dispatch(FableNavigation.GoBack)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscribeModel.scope = null
    }

    private fun setupUi(binding: FragmentSubscribeBinding, state: SubscribeUIState) {
        subscriptionAdapter?.let {
            // The diff must be computed from the old list before packages is replaced, and
            // dispatched afterward so rebinding reads the new list.
            val diff = DiffUtil.calculateDiff(
                PackageDiffCallback(it.packages, state.packages)
            )
            it.packages = state.packages
            it.offeringDescription = state.offeringDescription
            diff.dispatchUpdatesTo(it)
        }

        // A null field in the state leaves the current view setting unchanged.
        state.enableActionButton?.let { binding.subscribeAction.isEnabled = it }

        state.hideProgressBar?.let { binding.subscribeProgressBarLayout.visibility = View.GONE }

        // Listeners are reattached on every emission so they read the latest debugRevenueCat and
        // customerInfo values.
        binding.subscribeTitle.setOnClickListener {
            if (state.debugRevenueCat) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(subscriptionAdapter?.packages.toString())
                    .show()
            }
        }

        binding.subscribeBenefitsLayout.setOnClickListener {
            if (state.debugRevenueCat) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(state.customerInfo.toString())
                    .show()
            }
        }

        // After the expiry dialog is dispatched, the model is told it was shown.
        state.expirationDate?.let {
            Common.dispatch(
                FableAction.UI.ShowAlertMessageDialog(
                    getString(R.string.subscribe_expired, DateUtils.getMonthDayYearString(it)),
                    true
                )
            )

            launch {
                subscribeModel.handleEvent(SubscribeEvent.ExpirationDateShown)
            }
        }

        // The button shows the free-trial label whenever freeTrialString is non-null.
        binding.subscribeAction.setText(
            if (state.freeTrialString != null)
                R.string.subscribe_button_free_trial else R.string.subscribe_button
        )
    }
}
