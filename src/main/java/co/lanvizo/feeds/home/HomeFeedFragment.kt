/*
 * Hosts the home feed as a Compose screen inside a fragment and routes lifecycle signals, shared
 * app state, UI callbacks and navigation results into HomeFeedViewModel. Bare launch calls use the
 * view lifecycle scope via the CoroutineScope implementation, so that work is cancelled when the
 * view is destroyed. Start events are sent once the view lifecycle reaches CREATED, and shared
 * state is collected only while STARTED. Results that other destinations write into this back
 * stack entry's SavedStateHandle are handled and then reset so they act once.
 */
package co.lanvizo.feeds.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import co.lanvizo.common.SharedViewModel
import co.lanvizo.feeds.home.createonfable.CreateOnFableDialogFragment
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeFeedFragment : Fragment(), CoroutineScope {

    private val sharedModel: SharedViewModel by activityViewModels()
    private val viewModel: HomeFeedViewModel by viewModels()

    /**
     * Reads viewLifecycleOwner, which throws when no view exists, so launch on this scope is only
     * valid between onCreateView and onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewLifecycleOwner.lifecycleScope.launch {
            // The view lifecycle reaches CREATED once per view, so OnStart is sent again each time
            // the view is recreated, for example on returning from the back stack.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.handleEvent(HomeFeedEvent.OnStart)
            }
        }
        // Runs in its own coroutine, so the streak start does not wait for the feed start handler
        // to finish.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.handleReadingStreaksEvent(ReadingStreakEvent.OnStart)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment stops and restarts on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedModel.stateFlow.collect {
                    viewModel.handleEvent(HomeFeedEvent.OnAppStateUpdate(it))
                }
            }
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.getState().collectAsStateWithLifecycle()

                // Keyed on the flag, so the effect reruns only when it changes and the dialog is
                // shown once per change to true; the dismiss callback reports back to the view
                // model.
                LaunchedEffect(state.shouldShowCreateOnFableModal) {
                    if (state.shouldShowCreateOnFableModal) {
                        CreateOnFableDialogFragment(onDismiss = {
                            this@HomeFeedFragment.launch { viewModel.handleEvent(HomeFeedEvent.OnCreateOnFableModalDismiss) }
                        }).show(childFragmentManager, "CreateOnFableDialogFragment")
                    }
                }

                // Each callback launches a separate coroutine in the view scope, so handlers can
                // overlap and are cancelled with the view.
                HomeFeed(
                    state = state,
                    onEvent = { event ->
                        launch { viewModel.handleEvent(event) }
                    },
                    onItemEvent = { item, event ->
                        launch { viewModel.handleItemEvent(item, event) }
                    },
                    onBookReviewCardEvent = { item, event ->
                        launch { viewModel.handleBookReviewCardEvent(item, event) }
                    },
                    onReadingStreaksEvent = { event ->
                        launch { viewModel.handleReadingStreaksEvent(event) }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()

        // Other destinations return results by writing into this entry's SavedStateHandle.
        val forceRefreshSavedStateHandle =
            navController.currentBackStackEntry?.savedStateHandle
        forceRefreshSavedStateHandle?.getLiveData<Boolean>(FORCE_REFRESH)?.observe(
            viewLifecycleOwner
        ) { shouldForceRefresh ->
            if (shouldForceRefresh) {
                launch { viewModel.handleEvent(HomeFeedEvent.ForceRefresh) }
                // Resetting to false stops the same value from triggering a refresh when the
                // LiveData redelivers it to the observer of a recreated view.
                forceRefreshSavedStateHandle.set(FORCE_REFRESH, false)
            }
        }

        val deletedItemIdSavedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        deletedItemIdSavedStateHandle?.getLiveData<String>(DELETED_ITEM_ID)?.observe(
            viewLifecycleOwner
        ) { itemId ->
            if (itemId.isNotNullOrEmpty()) {
                launch { viewModel.handleEvent(HomeFeedEvent.OnItemDeleted(itemId!!)) }
                // The empty string marks the result as consumed, and the isNotNullOrEmpty check
                // above skips it; the !! relies on that check.
                deletedItemIdSavedStateHandle.set(DELETED_ITEM_ID, "")
            }
        }

        val updatedItemIdSavedStateHandle =
            navController.currentBackStackEntry?.savedStateHandle
        updatedItemIdSavedStateHandle?.getLiveData<String>(UPDATED_ITEM_ID)?.observe(
            viewLifecycleOwner
        ) { itemId ->
            if (itemId.isNotNullOrEmpty()) {
                launch {
                    // Expects UPDATED_ITEM_TOTAL_COMMENTS to be set alongside the id; if it is
                    // absent, !! throws inside this coroutine.
                    val itemTotalComments =
                        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Int>(
                            UPDATED_ITEM_TOTAL_COMMENTS
                        )?.value!!
                    viewModel.handleEvent(HomeFeedEvent.OnItemUpdated(itemId!!, itemTotalComments))
                    // Clearing happens only after handleEvent returns, so a cancelled coroutine
                    // leaves the id in place for a later observer.
                    navController.currentBackStackEntry?.savedStateHandle?.set(
                        UPDATED_ITEM_ID,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Keys shared with the destinations that write results into the SavedStateHandle.
     */
    companion object {
        const val FORCE_REFRESH = "force_refresh"
        const val DELETED_ITEM_ID = "deleted_item_id"
        const val UPDATED_ITEM_ID = "updated_item_id"
        const val UPDATED_ITEM_TOTAL_COMMENTS = "updated_item_total_comments"
    }
}
