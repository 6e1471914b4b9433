/*
 * Holds the state for a screen that indexes the user's lists for one media type and routes its UI
 * events into navigation and analytics dispatches. OnStart must come first: it sets the media
 * type, creates the details module that OnResume uses, and starts two collectors. One collector
 * reads the user's lists from the database and the other reads the GoodReads module state. Both
 * feed emitState, which rebuilds a full BookListIndexState from the cached lists, the scout flag
 * and the GoodReads state, and publishes it through state.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.MediaType
import co.lanvizo.data.TriplePaneBookshelfEvent
import co.lanvizo.data.UserBookListV2
import co.lanvizo.goodreads.GoodReadsModule
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.goodreads.GoodReadsUIState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.BookListDetailsModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BookListIndexViewModel(
  private val goodReadsModule: GoodReadsModule = GoodReadsModule(),
  private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
  private val bookListDatabase: DatabaseBookListRepository = FableGraph.database.bookListRepository,
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
  private val featureManager: FeatureManager = FableGraph.app.featureManager
) : ViewModel() {

  /**
   * Assigned only in onStart, so an OnResume before any OnStart throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var bookListDetailsModule: BookListDetailsModule
  private var mediaType: MediaType = MediaType.book
  private var showScoutBanner = false

  /**
   * Cached last filtered list set, so a GoodReads-only update can re-emit state without querying
   * the database again.
   */
  private var activeLists: List<UserBookListV2> = emptyList()

  /**
   * Both jobs are kept so that a repeated OnStart cancels the earlier collectors instead of
   * stacking duplicates.
   */
  private var listUpdatesJob: Job? = null
  private var goodReadsUpdatesJob: Job? = null

  /**
   * Built at construction while mediaType is still book, so the initial GoodReads state is the
   * module's current value.
   */
  private val mutableState = MutableStateFlow(
    BookListIndexState(
      lists = activeLists,
      showGoodreadsImportBanner = false,
      goodReadsUIState = if (mediaType != MediaType.watch) {
        goodReadsModule.state.value
      } else {
        GoodReadsUIState()
      }
    )
  )

  val state: StateFlow<BookListIndexState> get() = mutableState

  suspend fun handleEvent(event: BookListIndexEvent) {
    when (event) {
      is BookListIndexEvent.OnStart -> onStart(event.mediaType, event.errorMessageAnchorView)
      is BookListIndexEvent.OnResume -> onResume()
      is BookListIndexEvent.OnBookListTap -> {
        // Analytics is dispatched before the navigation action.
        trackListOpened(event)
        dispatch(FableNavigation.GoToBookListDetail(event.list.id))
      }
      BookListIndexEvent.OnStartListBuildingTap -> {
        dispatch(FableAction.UI.ShowSnackbar(message = "Launching list builder!"))
      }
      is BookListIndexEvent.CreateNewListClick -> {
        dispatch(FableNavigation.GoToCreateBookList(
          origin = AnalyticsOrigin.Library,
          mediaType = mediaType.name
        ))
      }
      BookListIndexEvent.OnScoutTap -> {
        dispatch(
          FableNavigation.GoToAuthenticatedWebView(
            url = "https://app.example/scout",
            analyticsOrigin = AnalyticsOrigin.Library
          )
        )
      }
    }
  }

  /**
   * mediaType is assigned before subscribing because the list filter reads the field on every
   * database emission.
   */
  private suspend fun onStart(mediaType: MediaType, errorMessageAnchorView: View?) {
    this.mediaType = mediaType
    bookListDetailsModule = BookListDetailsModule(errorMessageAnchor = errorMessageAnchorView)
    showScoutBanner = mediaType == MediaType.book
    // Each call launches new collectors in viewModelScope, replacing those of the previous call.
    subscribeToListUpdates()
    subscribeToGoodReadsUpdates()
    goodReadsModule.launchImportCheckJob()
    // Publishes the new scout flag at once, without waiting for either collector.
    emitState()
  }

  /**
   * Relies on onStart having created bookListDetailsModule and set mediaType.
   */
  private suspend fun onResume() {
    bookListDetailsModule.getCurrentUserBookLists(mediaType = mediaType)
    dispatchOpenedTabAnalytics()
  }

  private suspend fun onListUpdate(newBookLists: List<UserBookListV2>) {
    activeLists = newBookLists
    emitState()
  }

  private fun subscribeToGoodReadsUpdates() {
    goodReadsUpdatesJob?.cancel()
    // Each GoodReads state is passed in explicitly, so emitState uses that value rather than
    // re-reading the module.
    goodReadsUpdatesJob = viewModelScope.launch {
      goodReadsModule.state
        .collect { emitState(it) }
    }
  }

  private fun subscribeToListUpdates() {
    listUpdatesJob?.cancel()
    listUpdatesJob = viewModelScope.launch {
      // The user lookup, query and filtering run on IO, while each result is handed to Main so
      // activeLists and the state flow are only written there.
      withContext(Dispatchers.IO) {
        bookListDatabase.getBookListsByUserFlow(appStateRepository.getCurrentUser().id)
          .distinctUntilChanged()
          // Keep only the lists of the media type currently shown
          .map { lists -> lists.filter { it.mediaType == mediaType } }
          .collect { lists ->
            withContext(Dispatchers.Main) {
              onListUpdate(lists)
            }
          }
      }
    }
  }

  suspend fun handleGoodReadsEvent(event: GoodReadsPromptEvent) {
    // State is re-emitted after the module handles the event, so it reflects the module's state at
    // that point.
    goodReadsModule.handleEvent(event)
    emitState()
  }

  private fun dispatchOpenedTabAnalytics() {
    // Only the watch and book media types send an open-tab event; any other type sends nothing.
    when (mediaType) {
      MediaType.watch -> dispatch(
        FableAction.AnalyticsAction.BookshelfAction.OpenTab(
          TriplePaneBookshelfEvent.OpenedWatchListsTab
        )
      )
      MediaType.book -> dispatch(
        FableAction.AnalyticsAction.BookshelfAction.OpenTab(
          TriplePaneBookshelfEvent.OpenedReadingListsTab
        )
      )
      else -> Unit
    }
  }

  /**
   * For watch, a fresh default GoodReadsUIState replaces the module's state, and the import banner
   * is always false here.
   */
  private suspend fun emitState(goodReadsUIState: GoodReadsUIState = goodReadsModule.state.value) {
    mutableState.emit(
      BookListIndexState(
        lists = activeLists,
        showGoodreadsImportBanner = false,
        showScoutBanner = showScoutBanner,
        goodReadsUIState = if (mediaType != MediaType.watch) goodReadsUIState else GoodReadsUIState()
      )
    )
  }

  private fun trackListOpened(event: BookListIndexEvent.OnBookListTap) {
    // A list whose type is "custom" reports "custom"; any other list reports its name, e.g. a list
    // named "Favorites" reports "Favorites".
    val type = if (event.list.type == "custom") event.list.type else event.list.name

    // The event is chosen by the tapped list's own media type, not by the view model's mediaType.
    when (event.list.mediaType) {
      MediaType.watch -> dispatch(
        FableAction.AnalyticsAction.BookListAction(
          BookListEvent.ShowListOpened(event.list.id, type)
        )
      )
      MediaType.book -> dispatch(
        FableAction.AnalyticsAction.BookListAction(
          BookListEvent.BookListOpened(event.list.id, type)
        )
      )
      else -> Unit
    }
  }
}
