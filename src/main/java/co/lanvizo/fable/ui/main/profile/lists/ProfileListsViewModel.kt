/*
 * Holds a user's book lists for a profile screen and exposes them as a state flow. The start
 * events record the user, note whether that user is the signed-in one, load the user's lists from
 * the local database on the IO dispatcher, key them by id and emit a new state. App-state updates
 * repeat that load for the same user. OnStart or OnStartCompose must come first, since the other
 * events read the user id they set. List clicks only dispatch an analytics action and then a
 * navigation action.
 */
package co.lanvizo.fable.ui.main.profile.lists

import androidx.lifecycle.ViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.BookListDetailsModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProfileListsViewModel(
    private val bookListDetailsModule: BookListDetailsModule = BookListDetailsModule(),
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseBookListRepository: DatabaseBookListRepository = FableGraph.database.bookListRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) }
) : ViewModel() {

    private val mutableState = MutableStateFlow(ProfileListsState())
    val state: StateFlow<ProfileListsState> = mutableState

    // Set only by OnStart and OnStartCompose; reading it before either has run throws
    // UninitializedPropertyAccessException.
    private lateinit var userId: String
    private var isCurrentUser = false
    // Keyed by list id, so if two lists share an id only the last one read is kept.
    private var activeLists: Map<String, UserBookListV2> = emptyMap()

    suspend fun handleEvent(event: ProfileListsEvent) {
        when (event) {
            is ProfileListsEvent.OnStart -> {
                userId = event.userId
                isCurrentUser = appStateRepository.isCurrentUser(userId)
                activeLists =
                    withContext(Dispatchers.IO) { databaseBookListRepository.getBookListsByUser(userId) }
                        .associateBy { it.id }
                emitState()
            }
            is ProfileListsEvent.OnResume -> {
                // Here the result is not copied into state; only the database reloads change
                // activeLists.
                bookListDetailsModule.getUserBookLists(
                    userId,
                    event.errorMessageAnchorView,
                    MediaType.preferred
                )
            }
            is ProfileListsEvent.OnStartCompose -> {
                userId = event.userId
                isCurrentUser = appStateRepository.isCurrentUser(userId)
                // Unlike OnResume, no anchor view is passed here.
                bookListDetailsModule.getUserBookLists(userId, null, MediaType.preferred)
                activeLists =
                    withContext(Dispatchers.IO) { databaseBookListRepository.getBookListsByUser(userId) }
                        .associateBy { it.id }
                emitState()
            }
            is ProfileListsEvent.OnAppStateUpdate -> {
                // Reuses the userId stored by an earlier start event.
                activeLists =
                    withContext(Dispatchers.IO) { databaseBookListRepository.getBookListsByUser(userId) }
                        .associateBy { it.id }
                emitState()
            }
            is ProfileListsEvent.OnListClick -> {
                // Both dispatches carry the clicked list's id, with analytics sent before
                // navigation.
                dispatch(FableAction.AnalyticsAction.BookListAction(BookListEvent.ListOpened(event.bookList.id)))
                dispatch(FableNavigation.GoToBookListDetail(event.bookList.id))
            }
        }
    }

    // Each call builds a fresh state from the cached fields, and the privacy icon shows only when
    // the profile belongs to the current user.
    suspend fun emitState() {
        mutableState.emit(
            ProfileListsState(
                activeLists = activeLists,
                showPrivacyIcon = isCurrentUser
            )
        )
    }
}
