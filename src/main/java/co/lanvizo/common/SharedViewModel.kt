/*
 * Exposes app-wide state and helper queries to screens. The current AppState is mirrored into both
 * a LiveData and a StateFlow, and both change only through updateState. Most getters read the
 * global Common.state or the database repositories. The "Blocking" and isBook* helpers wrap
 * suspend repository calls in runBlocking. Callers that need the signed-in user before it exists
 * queue a callback with withCurrentUser, and releaseCurrentUserPromises later runs and drains that
 * queue under a shared Mutex.
 */
package co.lanvizo.common

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.BookState
import co.lanvizo.core.FeatureFlags
import co.lanvizo.core.Tracking
import co.lanvizo.core.database.toFableOwnedBook
import co.lanvizo.core.di.DatabaseComponent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getClubByClubBookId
import co.lanvizo.core.getClubByClubId
import co.lanvizo.core.getClubEntryByClubId
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.isUserEntitled
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.FableDataStore
import co.lanvizo.data.Habits
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.RemoveLocalBookEvent
import co.lanvizo.data.User
import co.lanvizo.redux.FableAction
import co.lanvizo.sqldelight.OwnedBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable
import okhttp3.internal.toImmutableList
import timber.log.Timber

class SharedViewModel : ViewModel() {
    /**
     * Both holders start from the store's state at construction and stay equal only if every later
     * change goes through updateState.
     */
    private val _state = MutableLiveData(Common.fableReduxStore.state)
    private val _stateFlow = MutableStateFlow(Common.fableReduxStore.state)
    val stateFlow: StateFlow<AppState> = _stateFlow.asStateFlow()

    val state: LiveData<AppState>
        get() = _state

    var bottomNavigationViewHeight = 0
    var fableDataStore: FableDataStore = Common.fableDataStore
    private var databaseComponent: DatabaseComponent = FableGraph.database
    private val sharedPreferences = FableGraph.data.sharedPreferences
    var tracking: Tracking = FableGraph.app.tracking

    suspend fun getBook(bookId: String): Book? {
        return databaseComponent.bookRepository.getBookAsFableBook(bookId)
    }

    suspend fun getRandomBookId(): String {
        return databaseComponent.bookRepository.getRandomBookId()
    }

    suspend fun getStoredOwnedBookFlow(bookId: String): Flow<OwnedBook?> {
        return databaseComponent.ownedBookRepository.getStoredOwnedBookFlow(bookId)
    }

    suspend fun getStoredOwnedBook(bookId: String): OwnedBook? {
        return databaseComponent.ownedBookRepository.getStoredOwnedBook(bookId)
    }

    suspend fun getStoredOwnedBookSavedVersion(bookId: String): co.lanvizo.data.OwnedBook.Status? {
        return databaseComponent.ownedBookRepository.getStoredOwnedBookSavedVersion(bookId)
    }

    /**
     * runBlocking holds the calling thread until the database read returns, so calling this on the
     * main thread stalls the UI for that time.
     */
    fun getStoredOwnedBookSavedVersionBlocking(bookId: String): co.lanvizo.data.OwnedBook.Status? {
        return runBlocking {
            getStoredOwnedBookSavedVersion(bookId)
        }
    }

    fun getCurrentUser(): User? {
        var fableUser: User? = getCurrentUser(Common.state)
        // A state user whose id is "unknown" counts as absent, so the lookup falls back to the
        // JSON that storeCurrentUser saved under "currentUser". The nullable serializer turns a
        // stored JSON null into a null user.
        if (fableUser?.id == "unknown") fableUser = null
        return fableUser ?: (sharedPreferences.getString("currentUser", null)
            ?.let { Common.json.decodeFromString(User.serializer().nullable, it) })
    }

    fun storeCurrentUser(currentUser: User) {
        // Both writes run in viewModelScope, so clearing the ViewModel can cancel them. The
        // preferences edit uses apply, which commits asynchronously, before the user row is
        // inserted into the database.
        viewModelScope.launch {
            sharedPreferences
                .edit()
                .putString("currentUser", Common.json.encodeToString(User.serializer(), currentUser))
                .apply()
            FableGraph.database.userRepository
                .insertOrReplaceUsers(listOf(currentUser))
        }
    }

    fun isCurrentUser(userId: String): Boolean {
        return this.getCurrentUser()?.id == userId
    }

    fun isUserBlocked(): Boolean {
        return sharedPreferences.getBoolean("accountBlocked", false)
    }

    private val curUserMutex = Mutex()
    /**
     * Callbacks waiting for a user; every read or change happens under curUserMutex.
     */
    private val currentUserPromises: MutableList<(User) -> Unit> = mutableListOf()

    /**
     * The first lookup skips the lock. On a miss, the user is looked up again under the lock
     * before queuing, so a concurrent release cannot drain the list between the check and the add.
     * If the user has appeared by then, the action runs at once instead of being queued.
     */
    fun withCurrentUser(scope: CoroutineScope, action: (User) -> Unit) {
        scope.launch {
            val curUser = this@SharedViewModel.getCurrentUser()
            if (curUser != null) action(curUser)
            else {
                val lateUser = curUserMutex.withLock {
                    this@SharedViewModel.getCurrentUser()
                        .also { if (it == null) currentUserPromises.add(action) }
                }
                lateUser?.let(action)
            }
        }
    }

    /**
     * The queue is copied and cleared under the lock, and the actions then run after the lock is
     * released. Each queued action runs once, with the user passed here.
     */
    fun releaseCurrentUserPromises(scope: CoroutineScope, user: User) {
        scope.launch {
            val actions = curUserMutex.withLock {
                currentUserPromises.toImmutableList()
                    .apply { currentUserPromises.clear() }
            }
            actions.forEach { it(user) }
            Timber.i("Released ${actions.size} functions waiting for currentUser.")
        }
    }

    fun isUserEntitled(): Boolean {
        return isUserEntitled(Common.state)
    }

    fun getBookLicense(bookId: String): String? {
        return Common.state.books.licenses[bookId]
    }

    fun getUserClubs(userId: String): List<Club> {
        // For the current user, the clubs come from userClubsMap. For anyone else, club ids from
        // publicUserClubsMap are resolved through clubsMap, ids with no club are dropped, and an
        // unknown user yields an empty list.
        return if (userId == this.getCurrentUser()?.id) {
            Common.state.clubs.userClubsMap.values.map { it.club!! }
        } else {
            Common.state.clubs.publicUserClubsMap[userId]
                ?.mapNotNull { id ->
                    Common.state.clubs.clubsMap[id]?.club
                }.orEmpty()
        }
    }

    fun getCurrentClubBookId(clubId: String): String? {
        val clubEntry = Common.state.getClubEntryByClubId(clubId)
        val club = clubEntry?.club
        // This returns null when the club has no entry. Otherwise it returns the id of the first
        // club book whose book id equals the club's current_book id, or null if none matches.
        val clubBooks = clubEntry?.clubBooks ?: return null
        return clubBooks
            .firstOrNull { club?.current_book?.id == it.book?.id }?.id
    }

    fun getClubByClubBookId(clubBookId: String): Club? {
        return Common.state.getClubByClubBookId(clubBookId)
    }

    fun getPostSubscribeAction(): PostSubscribeAction? {
        return Common.state.purchases.postSubscribeAction
    }

    fun setTrackingUserId(userId: String) {
        tracking.setUserId(userId)
    }

    fun setTrackingInternalUser(internalUser: Boolean) {
        tracking.setInternalUser(internalUser)
    }

    fun setTrackingCampaign(
        name: String,
        source: String,
        medium: String,
        content: String
    ) {
        tracking.setCampaign(
            name, source, medium, content
        )
    }

    fun sendEvent(analyticsEvent: AnalyticsEvent) {
        tracking.sendEvent(analyticsEvent)
    }

    fun sendEvent(fableAnalytics: FableAnalytics) {
        tracking.sendEvent(fableAnalytics)
    }

    fun resetTracking() {
        tracking.reset()
    }

    /**
     * Assigning LiveData.value must happen on the main thread, so updateState should be called
     * from there.
     */
    fun updateState(state: AppState) {
        _state.value = state
        _stateFlow.value = state
    }

    fun isCurrentUserModerator(clubId: String): Boolean {
        // Moderator here means the club's creator, compared against users.currentUser in
        // Common.state rather than against the preference fallback used by getCurrentUser.
        val club = getClubByClubId(Common.state, clubId)
        val userIsCreator = (Common.state.users.currentUser.id == club?.creator?.id)
        return userIsCreator
    }

    /**
     * Checks locally (reads DB) whether a book is owned
     */
    fun isBookOwned(book: Book?): Boolean {
        return this.isBookOwned(book?.id)
    }

    /**
     * Checks locally (reads DB) whether a book is owned
     */
    fun isBookOwned(bookId: String?): Boolean {
        // A null id gives false without touching the database. Otherwise the stored row's status
        // string must equal Status.Owned.value, so a missing row also gives false.
        return bookId?.let { id ->
            runBlocking {
                val book = databaseComponent.ownedBookRepository.getStoredOwnedBook(id)
                book?.status == co.lanvizo.data.OwnedBook.Status.Owned.value
            }
        } ?: false
    }

    @Throws(InterruptedException::class)
    fun isBookSampleOwned(book: Book?): Boolean {
        return this.isBookSampleOwned(book?.id)
    }

    @Throws(InterruptedException::class)
    fun isBookSampleOwned(bookId: String?): Boolean {
        // This is the same lookup as isBookOwned but matches Status.Sample.value, so an owned book
        // is not reported as a sample.
        return bookId?.let { id ->
            runBlocking {
                val book = databaseComponent.ownedBookRepository.getStoredOwnedBook(id)
                book?.status == co.lanvizo.data.OwnedBook.Status.Sample.value
            }
        } ?: false
    }

    fun getOwnedBook(bookId: String?): co.lanvizo.data.OwnedBook? {
        // The stored row is converted with the book repository. The result is null when the id is
        // null or no row exists.
        return bookId?.let { id ->
            runBlocking {
                val book = databaseComponent.ownedBookRepository.getStoredOwnedBook(id)
                book?.toFableOwnedBook(databaseComponent.bookRepository)
            }
        }
    }

    fun getBookChapters(bookId: String): List<Chapter>? {
        // A book with no loaded chapters gives null rather than an empty list.
        return Common.state.books.bookChapters.getOrElse(bookId) { null }
    }

    fun getCurrentBook(): Book? {
        return Common.state.books.currentBook
    }

    fun getCurrentBookState(): BookState? {
        // The current book's id is used as the key into bookStates. The result is null if there is
        // no current book or no state for it.
        return this.getCurrentBook()?.id?.let {
            Common.state.books.bookStates.getOrElse(it) { null }
        }
    }

    fun getFeatureFlags(): FeatureFlags {
        return Common.state.settings.featureFlags
    }

    fun getHabits(): Habits {
        return Common.state.settings.habits
    }

    fun canRead(book: Book): Boolean {
        // A free book is readable without an ownership check. A null is_free counts as not free,
        // so such a book needs an owned row.
        return this.isBookOwned(book) || book.is_free == true
    }

    suspend fun canRead(bookId: String): Boolean {
        // This loads the book first. An unknown id gives false, and a found book goes through the
        // blocking ownership check above.
        return this.getBook(bookId)?.let { canRead(it) } ?: false
    }

    fun isUsingStaging(): Boolean {
        // This reads the last value pushed through updateState, not Common.state directly.
        return stateFlow.value.settings.useStaging
    }

    fun removeLocalDownload(origin: AnalyticsOrigin, bookId: String) {
        // The book is removed from the store first, its saved download version is then cleared to
        // null, and the removal event is sent last.
        viewModelScope.launch {
            // Remove the book from the store
            Common.fableReduxStore.dispatch(FableAction.BookAction.DeleteBook(bookId))
            // Clear the saved version of the downloaded book
            databaseComponent.ownedBookRepository
                .updateStoredOwnedBookSavedVersion(bookId, null)
            // Track the event
            tracking.sendEvent(RemoveLocalBookEvent(origin, bookId))
        }
    }
}
