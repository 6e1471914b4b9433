/*
 * Shows a home feed item's detail as a Compose bottom sheet driven by HomeFeedItemDetailViewModel.
 * Arguments are read once and sent as an OnStart event, and every UI event from the screen is
 * forwarded to the view model inside a coroutine on the view lifecycle scope. The view model's
 * state decides both what is drawn and when to leave: once it carries an item id to refresh,
 * results go to the previous back stack entry and a GoBack navigation is dispatched. A back-press
 * callback tells the view model about OnBackClick, then passes the press on.
 */
package co.lanvizo.feeds.home.item.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableNavigation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeFeedItemDetailFragment : BottomSheetDialogFragment(), CoroutineScope {
    /**
     * Coroutines started through this scope are cancelled when the fragment's view lifecycle is
     * destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private val viewModel by viewModels<HomeFeedItemDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        launch {
            val homeFeedItemId: String? = requireArguments().getString("homeFeedItemId")
            val itemId: String? = requireArguments().getString("itemId")
            val type: String? = requireArguments().getString("type")
            // The non-null cast throws if "origin" is absent or is not an AnalyticsOrigin.
            val origin: AnalyticsOrigin = requireArguments().getSerializable("origin") as AnalyticsOrigin

            // itemId and type must be present in the arguments because the !! throws on null,
            // while homeFeedItemId may stay null.
            viewModel.handleEvent(
                HomeFeedItemDetailEvent.OnStart(
                    homeFeedItemId = homeFeedItemId,
                    itemId = itemId!!,
                    type = type!!,
                    origin = origin,
                )
            )
        }

        val view = ComposeView(requireContext())
        view.setContent {
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Collection pauses while the lifecycle is below STARTED, so state changes are picked
            // up again on return.
            val viewState by viewModel.state.collectAsStateWithLifecycle()

            // Hand the refreshed item back to the previous screen, then leave
            viewState.itemToRefreshId?.let { itemId ->
                findNavController().let { navController ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("updated_item_id", itemId)
                    // The total comes from the same state snapshot that set itemToRefreshId.
                    navController.previousBackStackEntry?.savedStateHandle?.set("updated_item_total_comments", viewState.totalComments)
                }

                Common.dispatch(FableNavigation.GoBack)
            }

            // Each handler is launched as a coroutine so the view model's handlers may suspend
            // without blocking composition.
            HomeFeedItemDetailScreen(
                state = viewState,
                onChatMessageEntryEvent = {
                    launch {
                        viewModel.handleEvent(it)
                    }
                },
                onRoomEvent = {
                    launch {
                        viewModel.handleRoomEvent(it)
                    }
                },
                onReactionEvent = {
                    launch {
                        viewModel.handleReactionEvent(it)
                    }
                },
            )
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as owner removes the callback when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                launch {
                    viewModel.handleEvent(HomeFeedItemDetailEvent.OnBackClick)
                }
                // Let the dispatcher's other handlers process this back press
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                // Re-enabling here lets the next back press reach this callback again.
                isEnabled = true
            }
        })
    }
}
