/*
 * Runs a user search screen: text typed in the search field goes to FindUsersViewModel, and the
 * view model's LiveData drives the result list, the empty-state panel and the loading spinner.
 * While the view is at least STARTED, it collects the social-connection database flow on the IO
 * dispatcher. It pushes connections to the view model only when the newest stored update time has
 * moved past connectionsLastUpdated. Search processing runs between onResume and onPause, and
 * reaching the bottom of the list asks for more results. An adapter observer uses scrollLock to
 * jump to the top once when rows are removed below the first position.
 */
package co.lanvizo.fable.ui.main.findusers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentFindUsersBinding
import co.lanvizo.fable.ui.main.club.memberlist.MemberListAdapter
import co.lanvizo.fable.ui.main.util.setImageTintRes
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.StaggeredThemeColorFactory
import co.lanvizo.utils.toEditable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.CoroutineContext
import co.lanvizo.ui.R as UiR

/**
 * Its coroutineContext is the view lifecycle scope's, so work launched through the fragment is
 * cancelled when the view is destroyed.
 */
class FindUsersFragment : Fragment(), CoroutineScope {

   companion object {
      /**
       * Once the item list holds at most this many entries, scrollLock is cleared.
       */
      private const val INITIAL_LIST_OFFSET = 20
      private const val STARTING_POSITION = 0
      private const val NEXT_TO_START_POSITION = 1
   }

   private var binding: FragmentFindUsersBinding? = null

   val sharedModel: SharedViewModel by activityViewModels()
   val viewModel: FindUsersViewModel by viewModels()
   private var adapter: MemberListAdapter? = null
   private val appStateRepository = AppStateRepository()
   /**
    * Set after a removal has scrolled the list to the top, so later removals do not jump again
    * until a removal at position zero or a short list clears it.
    */
   private var scrollLock: Boolean = false
   /**
    * Kept so a recreated view can unregister the observer it added to the retained adapter instead
    * of stacking a second one.
    */
   private var adapterObserver: RecyclerView.AdapterDataObserver? = null

   override val coroutineContext: CoroutineContext
      get() = viewLifecycleOwner.lifecycleScope.coroutineContext

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
   ): View {
      // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
      // the next start.
      viewLifecycleOwner.lifecycleScope.launch {
         repeatOnLifecycle(Lifecycle.State.STARTED) {
            withContext(Dispatchers.IO) {
               databaseRepository.getAllSocialConnectionsFlow()
                  .distinctUntilChanged()
                  .collect {
                     // A null timestamp counts as 0. With connectionsLastUpdated at 100, a stored
                     // value of 100 is skipped, while 150 pushes the list and moves the marker to
                     // 150.
                     val lastUpdated =
                        databaseRepository.mostRecentSocialConnectionUpdate() ?: 0L
                     if (connectionsLastUpdated < lastUpdated) {
                        withContext(Dispatchers.Main) {
                           // associateBy keys connections by id, and for a duplicate id the last
                           // entry wins.
                           viewModel.updateConnections(it.associateBy { it.id })
                        }
                        connectionsLastUpdated = lastUpdated
                     }
                  }
            }
         }
      }

      val fragmentBinding = FragmentFindUsersBinding.inflate(inflater, container, false)
      binding = fragmentBinding

      val userId = appStateRepository.getCurrentUser().id
      viewModel.setup(userId, StaggeredThemeColorFactory(requireContext()))
      // The adapter outlives the view in this field, so a recreated view reuses it, and a new one
      // starts from the current items.
      adapter = adapter ?: MemberListAdapter(viewModel.itemsLiveData.value ?: emptyList())

      adapter?.let {
         adapterObserver?.let { old -> it.unregisterAdapterDataObserver(old) }
         val observer = object : RecyclerView.AdapterDataObserver() {
            //this is to lock a scroll to top of the recycler view
            // when we delete one or more entries

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
               // For example, a removal starting at position 3 with the lock off scrolls to
               // position 0 and locks. More removals at 1 or above then do nothing, and a removal
               // starting at 0 unlocks.
               when {
                  positionStart >= NEXT_TO_START_POSITION -> {
                     if (!scrollLock) {
                        fragmentBinding.usersList.scrollToPosition(
                           STARTING_POSITION)
                        scrollLock = true
                     }
                  }
                  positionStart == STARTING_POSITION -> scrollLock = false
               }
            }
         }
         adapterObserver = observer
         it.registerAdapterDataObserver(observer)
      }

      with(fragmentBinding.usersList) {
         // The explicit label is needed because inside with, a bare adapter would mean the
         // RecyclerView's own property.
         adapter = this@FindUsersFragment.adapter

         addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
               // Direction 1 means downward, so this fires whenever the list cannot scroll further
               // down. It can call loadMoreSearch on every scroll callback at the bottom, and it
               // does nothing when there is no parent fragment.
               if (!recyclerView.canScrollVertically(NEXT_TO_START_POSITION)) {
                  parentFragment?.lifecycleScope?.let {
                     viewModel.loadMoreSearch(it)
                  }
               }
            }
         })
      }

      viewModel.itemsLiveData.observe(viewLifecycleOwner) {
         if (it.size <= INITIAL_LIST_OFFSET) {
            scrollLock = false
         }
         adapter?.setContents(it)
      }

      viewModel.showEmptyStateLiveData.observe(viewLifecycleOwner) {
         fragmentBinding.emptyStatePanel.visibility = if (it) View.VISIBLE else View.GONE
      }

      viewModel.loadingResultsLiveData.observe(viewLifecycleOwner) {
         fragmentBinding.searchInProgressSpinner.visibility =
            if (it) View.VISIBLE else View.INVISIBLE
      }

      // Styles the search box for any text already in the field before the watcher is attached.
      val currentSearchTerm = fragmentBinding.searchTextInput.text.toString().trim()
      updateSearchBox(fragmentBinding, currentSearchTerm)
      fragmentBinding.searchTextInput.addTextChangedListener(buildTextWatcher(
         fragmentBinding))
      fragmentBinding.upChevron.setOnClickListener {
         Common.dispatch(FableNavigation.GoBack)
      }
      fragmentBinding.inviteBtn.setOnClickListener {
         Common.dispatch(FableAction.ShareAction.ShowFableReferralDialog(
            origin = AnalyticsOrigin.UserSearch))
      }
      fragmentBinding.clearSearch.setOnClickListener {
         // Clearing the field fires afterTextChanged, which sends an empty query and restores the
         // inactive style.
         fragmentBinding.searchTextInput.text = "".toEditable()
      }

      return fragmentBinding.root
   }

   override fun onResume() {
      super.onResume()
      Common.dispatch(FableAction.SocialNetworkAction.UpdateSocialNetworkInfo)
      // Passes the fragment itself as the coroutine scope, which is the view lifecycle scope.
      viewModel.beginProcessingSearch(this)
   }

   override fun onPause() {
      super.onPause()
      viewModel.stopProcessingSearch()
   }

   override fun onDestroyView() {
      // Detaching unregisters the RecyclerView from the adapter that the fragment keeps across
      // view recreations.
      binding?.usersList?.adapter = null
      super.onDestroyView()
   }

   internal val databaseRepository: DatabaseSocialConnectionRepository =
      FableGraph.database.socialConnectionRepository
   /**
    * Only advances, and persists across view recreations for as long as the fragment instance
    * lives.
    */
   internal var connectionsLastUpdated: Long = 0

   private fun buildTextWatcher(fragmentBinding: FragmentFindUsersBinding): TextWatcher =
      object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         }

         override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty query, and surrounding whitespace is dropped before
            // both uses.
            val searchTerm = s?.toString()?.trim() ?: ""
            viewModel.updateSearchQuery(searchTerm)
            updateSearchBox(fragmentBinding, searchTerm)
         }
      }

   /**
    * Non-empty text shows the clear button with the active tint and background, and empty text
    * hides it and uses the inactive ones.
    */
   private fun updateSearchBox(
      binding: FragmentFindUsersBinding,
      searchTerm: String,
   ) {
      when {
         searchTerm.isNotEmpty() -> {
            binding.clearSearch.visibility = View.VISIBLE
            binding.searchBadge.setImageTintRes(UiR.color.ui_black_swan)
            binding.searchTextInput.setBackgroundResource(
               R.drawable.shape_user_search_bg_active)
         }
         else -> {
            binding.clearSearch.visibility = View.GONE
            binding.searchBadge.setImageTintRes(UiR.color.ui_grey_medium_dark)
            binding.searchTextInput.setBackgroundResource(
               R.drawable.shape_user_search_bg_inactive)
         }
      }
   }
}
