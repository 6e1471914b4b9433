/*
 * Shows a referral-invite card in a dialog that is anchored to the bottom on phones and centred on
 * tablets. onCreateView logs the opening, sends a Start event to InviteReferralViewModel with the
 * club and origin from the navigation args, and renders the model's state with Compose. Each event
 * from the card goes back into model.onEvent, together with a fresh ViewResources. Between
 * onResume and onPause, a collector on the activity's SharedViewModel pushes club changes into the
 * model. All coroutines run in the view lifecycle scope.
 */
package co.lanvizo.fable.ui.main.referrals

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.getClubByClubId
import co.lanvizo.ui.R
import co.lanvizo.ui.dialogs.InviteReferralCard
import co.lanvizo.ui.dialogs.InviteReferralEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InviteReferralDialog : DialogFragment(), CoroutineScope {
    /**
     * The context is read from viewLifecycleOwner on each launch, so every job started here is
     * cancelled when the fragment's view is destroyed.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private val track = Common::track
    val args: InviteReferralDialogArgs by navArgs()
    val sharedModel: SharedViewModel by activityViewModels()
    val model: InviteReferralViewModel by viewModels()
    private var appStateJob: Job? = null
    private var viewRoot: View? = null
    private var isTablet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        track(FableAnalytics.Sharing.OpenedReferralModal(args.club != null, args.origin))
        isTablet = resources.getBoolean(R.bool.is_tablet)
        // Only this Start event takes club and origin from the navigation args. Later events read
        // them back from the model.
        launch {
            model.onEvent(args.club, args.origin, buildViewResources(), InviteReferralEvent
                .Start)
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by model.state.collectAsStateWithLifecycle()
                InviteReferralCard(
                    isTablet,
                    state,
                ) {
                    // Passing model.club rather than args.club means a club that onResume has
                    // refreshed reaches every event after Start.
                    launch {
                        model.onEvent(
                            model.club,
                            model.origin,
                            buildViewResources(),
                            it,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewRoot = view
        dialog?.let { d ->
            setCancelable(true)
            d.setCanceledOnTouchOutside(true)
            d.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.Transparent.toArgb()))
                it.setLayout(MATCH_PARENT, WRAP_CONTENT)
                // Phones get a bottom sheet look that is full width and centred horizontally.
                // Tablets get a centred dialog.
                it.setGravity(if (isTablet) Gravity.CENTER else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
        }
    }

    // While resumed, keeps the model's club in sync with the shared app state.
    override fun onResume() {
        super.onResume()
        launch {
            // With no club there is nothing to sync, so no collector is started and appStateJob
            // stays null.
            val clubId = model.club?.id ?: return@launch
            // The inner launch returns a Job handle, so onPause can stop the collector without
            // cancelling other work in the scope.
            appStateJob = launch {
                sharedModel.stateFlow.collect { state ->
                    getClubByClubId(state, clubId)?.let { club ->
                        if (club != model.club) {
                            model.club = club
                            model.updateLink()
                        }
                    }
                }
            }
        }
    }

    /**
     * viewRoot is null before onViewCreated and after onDestroy. The dismiss lambda lets the model
     * close this dialog.
     */
    fun buildViewResources() =
        ViewResources(resources, viewRoot, childFragmentManager) { dismiss() }

    override fun onPause() {
        super.onPause()
        // Clearing the job means the next onResume starts exactly one new collector instead of
        // stacking another one.
        appStateJob?.cancel()
        appStateJob = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewRoot = null
    }

    companion object {
        const val FRAGMENT_ID = "invite_referral_dialog"
    }
}
