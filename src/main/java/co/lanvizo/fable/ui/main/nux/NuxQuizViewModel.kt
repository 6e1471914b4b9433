/*
 * Runs the onboarding quiz: handleEvent takes each NuxQuizEvent and hands subtypes to private
 * handlers. The handlers change the private fields (current screen, the screenOrder stack,
 * selected genre ids, chosen books), call repositories on Dispatchers.IO, dispatch navigation or
 * actions, and track analytics. Repository exceptions are caught and wrapped as
 * NetworkResponse.UnknownError, so failures arrive as ordinary responses. Screens move forward by
 * appending to screenOrder and setting nuxScreenState, and Back pops the last entry. The UI sees
 * none of these changes until emitState copies the fields into a new NuxQuizState on the state
 * flow, which is why most branches end by calling it.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ContentType
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.MediaType
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserBookListV2Payload
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.parseAsColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

/**
 * Every collaborator has a default taken from FableGraph or Common, so the class can be built with
 * no arguments or with replacements; dispatch and track are plain function values, not objects.
 */
class NuxQuizViewModel(
    internal val dispatch: (Any) -> Unit = Common::dispatch,
    private val track: (FableAnalytics) -> Unit = Common::track,
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val fableRepository: FableRepository = FableGraph.repository.fableRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository
) : ViewModel() {
    companion object {
        const val MIN_AGE = 13
        /**
         * Lowest number of selected genres that enables the next button, checked separately for
         * book and TV selections in emitState.
         */
        const val MIN_GENRE_SELECTION = 1
        /**
         * Uses date pattern letters: the full standalone month name, then the day without padding
         * and a four-digit year.
         */
        const val DATE_PATTERN = "LLLL d, yyyy"
        /**
         * Origin passed to the category-setting analytics events.
         */
        private val ORIGIN = AnalyticsOrigin.OnBoarding

        const val BOOK_ID = "book_id"
        const val SKIP_BOOK_SELECTION = "skip_book_selection"
    }

    /**
     * Owned by this class and used only when the birth-date step continues, to confirm the age and
     * report the server response back.
     */
    private val birthDateViewModel = BirthDateViewModel()

    /**
     * Stays 0L until a DateSelected event arrives, so a Continue with no earlier selection
     * confirms 0L.
     */
    private var dateSelected: Long = 0L
    /**
     * Recomputed on every DateSelected event and copied into birthDateButtonEnabled on the next
     * emit.
     */
    private var enableButton = false
    /**
     * Holds a default NuxQuizState until the first emitState call; callers only see the read-only
     * view below.
     */
    private val _state = MutableStateFlow(NuxQuizState())
    val state: StateFlow<NuxQuizState> get() = _state

    /**
     * Set of book genre ids, changed by taps; the contains check when toggling decides between
     * adding and removing.
     */
    var selectedBookTagIds = mutableSetOf<String>()
    /**
     * List of TV genre ids; uniqueness comes only from the contains check in the TV toggle.
     */
    var selectedTvTagIds = mutableListOf<String>()
    /**
     * Books picked on the currently-reading step; removal relies on Book equality matching the
     * instance the UI passes back.
     */
    private var selectedCurrentlyReadingBooks = mutableSetOf<Book>()
    /**
     * Stays null until a successful book-list fetch during OnAddBookToList builds it.
     */
    private var currentlyReadingListItem: CurrentlyReadingListItem? = null

    var nuxScreenState: NuxScreenState = NuxScreenState.ANIMATING
    /**
     * Back stack of visited screens; it starts with ANIMATING, and Back reads its second-to-last
     * entry.
     */
    var screenOrder = listOf(NuxScreenState.ANIMATING)

    /**
     * Set when the content choice is saved; true only for BOTH, and it then adds a TV genre screen
     * after the book steps.
     */
    private var hasUserSelectedBothSelection = false
    /**
     * Never reset; OnStart still advances only while the screen is GOODREADS, so it acts once
     * after the import starts.
     */
    private var didGoToGoodreadsImport = false
    /**
     * Cleared on entering the adding-books step; the emitted flag also needs more than two screens
     * in screenOrder.
     */
    private var showBackButton: Boolean = true
    internal var showCloseButton: Boolean = false

    /**
     * Suspends, so it must be called from a coroutine; each event type is routed to one branch or
     * handler.
     */
    suspend fun handleEvent(event: NuxQuizEvent) {
        when (event) {
            is NuxQuizEvent.OnStart -> {
                fetchFeatureFlags()
                // Starting the import leaves the screen on GOODREADS, so the next OnStart moves to
                // the book genre quiz. After that the screen is no longer GOODREADS, so later
                // OnStarts do not repeat the step.
                if (didGoToGoodreadsImport && nuxScreenState == NuxScreenState.GOODREADS) {
                    prepareAndDisplayGenresQuiz()
                }
                emitState()
            }

            is NuxQuizEvent.AnimFinished -> {
                track(FableAnalytics.BirthDateAnalytics.BirthDatePickerViewed)
            }

            is NuxQuizEvent.Back -> {
                // Pops one screen: [ANIMATING, CONTENT_SELECTION, GOODREADS] makes the current
                // screen CONTENT_SELECTION and leaves [ANIMATING, CONTENT_SELECTION]. The stack
                // needs at least two entries.
                nuxScreenState = screenOrder[screenOrder.size - 2]
                screenOrder = screenOrder.subList(0, screenOrder.size - 1)
                sendPageViewedAnalyticsEvent()
                emitState()
            }

            is NuxQuizEvent.Close -> {
                sendPageCloseAnalyticsEvent()
                dispatch(FableNavigation.GoBack)
            }

            is NuxQuizEvent.Done -> {
                // A Done on the book genres screen with BOTH chosen goes on to the TV genre screen
                // and saves nothing yet; every other Done saves the combined ids and goes to the
                // home feed.
                if (event.contentSelection == CategorySelection.BOOKS && hasUserSelectedBothSelection) {
                    // Add new screen to flow
                    screenOrder = screenOrder.plus(NuxScreenState.GENRES_TV_SHOWS)
                    nuxScreenState = NuxScreenState.GENRES_TV_SHOWS
                    sendPageViewedAnalyticsEvent()
                } else {
                    // Set plus list gives a Set, so an id chosen in both selections is sent once.
                    dispatch(FableAction.FTE.UpdateFteGenres(selectedBookTagIds + selectedTvTagIds))
                    dispatch(FableNavigation.GoToHomeFeed)
                }
                // Runs in both branches, so the saved event fires whether or not the flow
                // continues; BOTH sends no saved event.
                sendSavedAnalyticsEvent(event.contentSelection)
                emitState()
            }

            is GoodreadsNueEvent -> handleGoodreadsNueEvent(event)
            is IntentQuizEvent -> handleIntentQuizEvent(event)
            is GenreQuizEvent -> handleGenreQuizEvent(event)
            is GenreTvQuizEvent -> handleGenreTvQuizEvent(event)
            is BirthDateEvent -> handleBirthDateQuizEvent(event)
            is ContentSelectionEvent -> handleContentSelectionEvent(event)
            is CurrentlyReadingEvent -> handleCurrentlyReadingEvent(event)
        }
    }

    private suspend fun handleGoodreadsNueEvent(event: GoodreadsNueEvent) {
        when (event) {
            is GoodreadsNueEvent.StartImportSelected -> {
                FableLog.log("Import Start Onboarding")
                // The screen does not change here; the OnStart branch picks up
                // didGoToGoodreadsImport once the import screen returns.
                track(FableAnalytics.GoodReadsImport.ImportStart(AnalyticsOrigin.OnBoarding))
                dispatch(FableNavigation.GoToGoodReadsDataImport)
                didGoToGoodreadsImport = true
            }

            is GoodreadsNueEvent.MaybeLaterSelected -> {
                prepareAndDisplayGenresQuiz()
            }
        }
    }

    /**
     * Only the book-club reason keeps the user in the quiz. Every other reason dispatches GoBack
     * first, then its destination if it has one.
     */
    private suspend fun handleIntentQuizEvent(event: IntentQuizEvent){
        when (event) {
            is IntentQuizEvent.ReasonBookClubSelected -> {
                prepareAndDisplayGenresQuiz()
            }

            is IntentQuizEvent.ReasonNextReadSelected -> {
                track(FableAnalytics.NuxAnalytics.SetIntention("books"))
                dispatch(FableNavigation.GoBack)
                dispatch(FableNavigation.GoToExplore(tabPosition = 0))
                emitState()
            }

            is IntentQuizEvent.ReasonBookListsSelected -> {
                track(FableAnalytics.NuxAnalytics.SetIntention("lists"))
                dispatch(FableNavigation.GoBack)
                dispatch(FableNavigation.GoToBookList())
                emitState()
            }

            is IntentQuizEvent.ReasonDontKnowSelected -> {
                track(
                    FableAnalytics.NuxAnalytics.SetIntention(
                        "none"
                    )
                )
                dispatch(FableNavigation.GoBack)
                emitState()
            }
        }
    }

    /**
     * Runs the app-config request on the IO dispatcher. On success the flags are passed to
     * setCache as a set; any other response is only logged and the quiz continues.
     */
    private suspend fun fetchFeatureFlags() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                fableRepository.getAppConfig()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                featureManager.setCache(response.body.featureFlags.toSet())
            }

            else -> {
                Timber.e("Unable to fetch feature flag: $response")
            }
        }
    }

    /**
     * Reached from the book-club reason, the skip on the import step and the return from the
     * import. Each path records the "clubs" intention and a genre page view before emitting.
     */
    private suspend fun NuxQuizViewModel.prepareAndDisplayGenresQuiz(){
        nuxScreenState = NuxScreenState.GENRES_BOOKS
        screenOrder = screenOrder.plus(NuxScreenState.GENRES_BOOKS)
        track(FableAnalytics.NuxAnalytics.SetIntention("clubs"))
        sendPageViewedAnalyticsEvent()
        emitState()
    }

    private suspend fun handleGenreQuizEvent(event: GenreQuizEvent) {
        when (event) {
            is GenreQuizEvent.GenreTapped -> {
                // Toggles the id: tapping the same genre twice leaves the selection as it was.
                if (selectedBookTagIds.contains(event.id)) {
                    selectedBookTagIds.remove(event.id)
                } else {
                    selectedBookTagIds.add(event.id)
                }
                emitState()
            }

            is GenreQuizEvent.OnStart -> {
                emitState()
            }

            is GenreQuizEvent.Continue -> {

                // Saves the book and TV ids chosen so far before moving on to the
                // currently-reading step.
                dispatch(FableAction.FTE.UpdateFteGenres(selectedBookTagIds + selectedTvTagIds))
                sendSavedAnalyticsEvent(event.contentSelection)
                screenOrder = screenOrder.plus(NuxScreenState.CURRENTLY_READING)
                nuxScreenState = NuxScreenState.CURRENTLY_READING
                sendPageViewedAnalyticsEvent()
                emitState()
            }
            else -> Unit
        }
    }

    private suspend fun handleGenreTvQuizEvent(event: GenreTvQuizEvent) {
        when (event) {
            is GenreTvQuizEvent.GenreTapped -> {
                // Same toggle as the book genres, applied to the TV id list.
                if (selectedTvTagIds.contains(event.id)) {
                    selectedTvTagIds.remove(event.id)
                } else {
                    selectedTvTagIds.add(event.id)
                }
                emitState()
            }
            else -> Unit
        }
    }

    private suspend fun handleBirthDateQuizEvent(event: BirthDateEvent) {
        when (event) {
            is BirthDateEvent.DateSelected -> {
                // The date and the threshold 730 go to DateUtils, and the button follows its
                // result for each new date.
                enableButton = DateUtils.isDaysSinceTimeLargerThanExpected(event.date, 730)
                dateSelected = event.date
                emitState()
            }

            is BirthDateEvent.Continue -> {
                // The confirmation reports its server response through the callback; this branch
                // emits no state itself.
                birthDateViewModel.confirmUserAgeAlertDialog(dateSelected) {response ->
                    handleBirthDateResponse(response)
                }
            }
            else -> Unit
        }
    }

    private suspend fun handleContentSelectionEvent(event: ContentSelectionEvent) {
        when (event) {
            is ContentSelectionEvent.OnSelected -> {
                // Both selections are cleared before the new content type is saved, so earlier
                // genre picks do not carry over.
                selectedTvTagIds.clear()
                selectedBookTagIds.clear()
                track(
                    FableAnalytics.CategorySettingsAnalytics.CategorySettingSaved(
                        ORIGIN,
                        CategorySelection.getAnalyticsCategory(event.selection)
                    )
                )
                updateUserContentSelection(event.selection)
            }
            else -> Unit
        }
    }

    private suspend fun handleCurrentlyReadingEvent(event: CurrentlyReadingEvent) {
        when (event) {
            is CurrentlyReadingEvent.OnAddBook -> {
                track(FableAnalytics.NuxAnalytics.CurrentlyReadingBookAdded)
                // The book is read from the local database; a null result adds nothing, but the
                // added event is still tracked and state is still emitted.
                val book = databaseBookRepository.getBookAsFableBook(event.bookId)
                book?.let { selectedCurrentlyReadingBooks.add(book) }
                emitState()
            }

            is CurrentlyReadingEvent.OnDeleteBook -> {
                selectedCurrentlyReadingBooks.remove(event.book)
                emitState()
            }

            CurrentlyReadingEvent.OnNext -> {
                track(FableAnalytics.NuxAnalytics.CurrentlyReadingNext)
                proceedToAddCurrentlyReadingBooks()
            }

            // Opens search with an empty UserBookListV2 and ContentType.BOOK.
            CurrentlyReadingEvent.OnSearch -> {
                track(FableAnalytics.NuxAnalytics.CurrentReadingSearchingBook)
                dispatch(
                    FableNavigation.GoToSearchPageFromBookList(
                        AnalyticsOrigin.OnBoarding,
                        UserBookListV2(""),
                        ContentType.BOOK,
                        true
                    )
                )
            }

            CurrentlyReadingEvent.OnSkip -> {
                track(FableAnalytics.NuxAnalytics.NotReadingAnything)
                skipCurrentlyReadingBooks()
            }

            // Leaving search with at least one chosen book goes to the adding step; with none it
            // acts like a skip.
            CurrentlyReadingEvent.OnSkipFromSearch -> {
                if (selectedCurrentlyReadingBooks.isNotEmpty()) {
                    proceedToAddCurrentlyReadingBooks()
                } else {
                    skipCurrentlyReadingBooks()
                }
            }

            CurrentlyReadingEvent.OnAddBookToList -> {
                // getUserListId invokes the callback before it returns, so this is set once the
                // call finishes. It stays null if the fetch fails or no system currently-reading
                // list exists, and then no book is added.
                var currentlyReadingListId: String? = null
                getUserListId {
                    // The target list is the first system list whose system type is
                    // CURRENTLY_READING.
                    val list = it.results.firstOrNull { list ->
                        list.isSystem && list.system_type == UserBookListV2.SystemType.CURRENTLY_READING
                    }
                    val books = selectedCurrentlyReadingBooks.toList()
                    currentlyReadingListId = list?.id
                    // Worked example: a list count of 5 plus 2 selected books gives count 7.
                    // Images come from the first three selected books; missing ones are null.
                    currentlyReadingListItem = CurrentlyReadingListItem(
                        count = (list?.count ?: 0) + books.size,
                        title = list?.name,
                        bookCoverStart = books.getOrNull(0)?.cover_image,
                        bookCoverTopEnd = books.getOrNull(1)?.cover_image,
                        bookCoverBottomEnd = books.getOrNull(2)?.cover_image,
                        backgroundColor = list?.background_color.parseAsColor(),
                    )
                    // The callback is not a suspend function, so emitting happens in a separate
                    // coroutine and can run after the add loop below has started.
                    viewModelScope.launch {
                        this@NuxQuizViewModel.emitCurrentlyReadingState()
                    }
                }
                currentlyReadingListId?.let { listId ->
                    selectedCurrentlyReadingBooks.forEach {
                        // The current user's id is read again for every book.
                        val userId = appStateRepository.getCurrentUser().id
                        // Adds run one after another; a failed add shows a snackbar and the loop
                        // goes on with the next book.
                        addBookToCurrentlyReadingBookList(it.id, listId, userId)
                    }
                }

                // Fixed 8-second pause after the last add returns, with the adding screen still
                // showing; the branch that follows matches skipCurrentlyReadingBooks.
                delay(8.seconds)
                if (hasUserSelectedBothSelection) {
                    screenOrder = screenOrder.plus(NuxScreenState.GENRES_TV_SHOWS)
                    nuxScreenState = NuxScreenState.GENRES_TV_SHOWS
                    sendPageViewedAnalyticsEvent()
                    emitState()
                } else {
                    dispatch(FableNavigation.GoToHomeFeed)
                }
            }
        }
    }

    /**
     * Reads nuxScreenState, so callers update the screen first. ANIMATING, ROUTER, GOODREADS,
     * BIRTH_DATE and LIST_BUILDER send no view event.
     */
    internal fun sendPageViewedAnalyticsEvent() {
        when (nuxScreenState) {
            NuxScreenState.GENRES_BOOKS ->
                track(FableAnalytics.CategorySettingsAnalytics.OnboardingGenreViewed("book"))

            NuxScreenState.GENRES_TV_SHOWS ->
                track(FableAnalytics.CategorySettingsAnalytics.OnboardingGenreViewed("tv_series"))

            NuxScreenState.CONTENT_SELECTION -> {
                track(FableAnalytics.CategorySettingsAnalytics.CategorySettingViewed(ORIGIN))
            }

            NuxScreenState.CURRENTLY_READING -> {
                track(FableAnalytics.NuxAnalytics.CurrentlyReadingViewed)
            }

            NuxScreenState.ADDING_CURRENTLY_READING -> {
                track(FableAnalytics.NuxAnalytics.ListsScreenViewed)
            }

            else -> Unit
        }
    }

    /**
     * Maps the saved category to an analytics label; BOTH sends nothing.
     */
    private fun sendSavedAnalyticsEvent(categorySelection: CategorySelection){
        when (categorySelection) {
            CategorySelection.BOOKS -> track(FableAnalytics.CategorySettingsAnalytics.OnboardingGenreSaved("book"))
            CategorySelection.TV_SHOWS -> track(
                FableAnalytics.CategorySettingsAnalytics.OnboardingGenreSaved(
                    "tv_series"
                )
            )

            CategorySelection.BOTH -> Unit
        }
    }
    /**
     * The when is an exhaustive expression with no else, so adding a NuxScreenState value fails to
     * compile until it gets a label here.
     */
    private fun sendPageCloseAnalyticsEvent(){
        val source = when (nuxScreenState) {
            NuxScreenState.GENRES_BOOKS -> "genres"
            NuxScreenState.GENRES_TV_SHOWS -> "genres_tv"
            NuxScreenState.CONTENT_SELECTION -> "category_setting"
            NuxScreenState.CURRENTLY_READING -> "currently_reading"
            NuxScreenState.ADDING_CURRENTLY_READING -> "adding_currently_reading"
            NuxScreenState.ANIMATING -> "quote"
            NuxScreenState.ROUTER -> "intent"
            NuxScreenState.GOODREADS -> "import"
            NuxScreenState.BIRTH_DATE -> "birthdate"
            NuxScreenState.LIST_BUILDER -> "builder"
        }

        track(
            FableAnalytics.NuxAnalytics.IntentQuizDismissed(
                source
            )
        )
    }
    /**
     * Acts only when the response holds both age and birthday; a success missing either does
     * nothing, and a failure is only logged.
     */
    private fun handleBirthDateResponse(response: NetworkResponse<User, FableError>) {
        when (response) {
            is NetworkResponse.Success -> {
                if (response.body.age != null && response.body.birthday != null) {
                    track(
                        FableAnalytics.BirthDateAnalytics.BirthDateConfirmationYes(
                            response.body.birthday!!,
                            response.body.age,
                            true
                        )
                    )
                    handleUserAge(response.body.age!!)
                }
            }

            else -> {
                Timber.e("Failed to load user: $response")
            }
        }
    }

    /**
     * The response callback is not a suspend function, so the age update is launched in
     * viewModelScope.
     */
    private fun handleUserAge(userAge: Int) {
        viewModelScope.launch {
            updateUserAge(userAge)
        }
    }

    /**
     * Fetches the current user's book lists with MediaType.book on the IO dispatcher. The callback
     * runs only on success, back in the caller's context; any failure logs and shows a network
     * snackbar.
     */
    private suspend fun getUserListId(function: (UserBookListV2Payload) -> Unit) {
        val response = withContext(Dispatchers.IO) {
            try {
                bookListRepository.getUserBookListsV2(
                    userId = appStateRepository.getCurrentUser().id,
                    mediaType = MediaType.book
                )
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                function(response.body)
            }

            else -> {
                Timber.e("Failed to get book list: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.network_error_book_list
                    )
                )
            }
        }
    }

    /**
     * Adds one book to one list. Success is silent, and each failed call shows its own snackbar,
     * so three failing books give three snackbars.
     */
    private suspend fun addBookToCurrentlyReadingBookList(
        bookId: String,
        listId: String,
        userId: String
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                bookListRepository.addBookToBookLists(
                    userId = userId,
                    addListIds = listOf(listId),
                    bookId = bookId,
                )
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
        }

        when (response) {
            is NetworkResponse.Success -> Unit

            else -> {
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.network_error_add_book_to_list
                    )
                )
            }
        }
    }

    /**
     * Turns the choice into categories and patches the user preferences. On success it dispatches
     * the updated preferences and advances the flow; on failure it stays on the current screen and
     * shows a snackbar.
     */
    private suspend fun updateUserContentSelection(contentSelection: CategorySelection) {
        val categories = CategorySelection.getCategories(contentSelection)
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.patchUserPreferences(
                    appStateRepository.getCurrentUser().id,
                    UserPreferences(categories = categories)
                )
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.UserAction.UserPreferencesUpdated(response.body))
                handleUserContentSelection(contentSelection)
            }
            else -> {
                Timber.e("Failed to update user preference: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.unable_to_save_category_settings
                    )
                )
            }
        }
    }

    /**
     * Runs in a launched coroutine, so hasUserSelectedBothSelection and the screen change take
     * effect when that coroutine runs. BOOKS and BOTH go to the GOODREADS step, while TV_SHOWS
     * goes straight to the TV genres; no page view event is sent here.
     */
    private fun handleUserContentSelection(contentSelection: CategorySelection) {
        viewModelScope.launch {
            hasUserSelectedBothSelection = contentSelection == CategorySelection.BOTH
            when (contentSelection) {
                CategorySelection.BOOKS -> {
                    screenOrder = screenOrder.plus(NuxScreenState.GOODREADS)
                    nuxScreenState = NuxScreenState.GOODREADS
                    emitState()
                }
                CategorySelection.TV_SHOWS -> {
                    screenOrder = screenOrder.plus(NuxScreenState.GENRES_TV_SHOWS)
                    nuxScreenState = NuxScreenState.GENRES_TV_SHOWS
                    emitState()
                }
                CategorySelection.BOTH -> {
                    screenOrder = screenOrder.plus(NuxScreenState.GOODREADS)
                    nuxScreenState = NuxScreenState.GOODREADS
                    emitState()
                }
            }
        }
    }

    /**
     * Hides both buttons when entering the adding step; nothing here sets showBackButton true
     * again, so back stays hidden for the rest of the flow.
     */
    private suspend fun proceedToAddCurrentlyReadingBooks() {
        showBackButton = false
        showCloseButton = false
        screenOrder = screenOrder.plus(NuxScreenState.ADDING_CURRENTLY_READING)
        nuxScreenState = NuxScreenState.ADDING_CURRENTLY_READING
        sendPageViewedAnalyticsEvent()
        emitState()
    }

    /**
     * Without BOTH, skipping ends the quiz at the home feed; with BOTH, the TV genre screen
     * follows.
     */
    private suspend fun skipCurrentlyReadingBooks() {
        if (hasUserSelectedBothSelection) {
            screenOrder = screenOrder.plus(NuxScreenState.GENRES_TV_SHOWS)
            nuxScreenState = NuxScreenState.GENRES_TV_SHOWS
            sendPageViewedAnalyticsEvent()
            emitState()
        } else {
            dispatch(FableNavigation.GoToHomeFeed)
        }
    }

    /**
     * Genre defaults are read again from appStateRepository on each call, and the club genres are
     * split by the non_fiction flag. The selections are copied with toSet and toList, so later
     * changes to the fields do not alter a state that was already emitted.
     */
    internal suspend fun emitState(
        bookGenresFiction: Set<GenreWithCount> = appStateRepository.getClubGenres().filter { !it.non_fiction }
            .toSet(),
        bookGenresNonFiction: Set<GenreWithCount> = appStateRepository.getClubGenres().filter { it.non_fiction }
            .toSet(),
        tvGenres: Set<GenreWithCount> = appStateRepository.getClubTvGenres(),
    ) {
        _state.emit(
            NuxQuizState(
                nuxScreenState = nuxScreenState,
                selectedBookGenreIds = selectedBookTagIds.toSet(),
                selectedTvGenreIds = selectedTvTagIds.toSet(),
                bookGenresFiction = bookGenresFiction,
                bookGenresNonFiction = bookGenresNonFiction,
                tvGenres = tvGenres,
                nextButtonEnabled = selectedBookTagIds.size >= MIN_GENRE_SELECTION || selectedTvTagIds.size >= MIN_GENRE_SELECTION,
                birthDateButtonEnabled = enableButton,
                hasUserSelectedBothSelection = hasUserSelectedBothSelection,
                selectedCurrentlyReadingBooks = selectedCurrentlyReadingBooks.toList(),
                currentlyReadingListItem = currentlyReadingListItem,
                showBackButton = showBackButton && screenOrder.size > 2,
                showCloseButton = showCloseButton
            )
        )
    }
}
