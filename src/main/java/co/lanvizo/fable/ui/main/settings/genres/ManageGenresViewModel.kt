/*
 * Runs a settings flow where the user picks a content category (books, TV shows or both) and then
 * follows or unfollows genres for each chosen kind. Every event enters through onEvent, which
 * changes private fields such as the current screen, a back stack of screens, the selected genre
 * ids and the chosen category, and then calls emitState to publish a new ManageGenresState on the
 * StateFlow. Repository calls run on Dispatchers.IO. Snackbars, dialogs and navigation go out
 * through the dispatch lambda, and analytics go through track. OnStart loads the followed genres
 * and the saved category, so other events act on empty selections until it has run.
 */
package co.lanvizo.fable.ui.main.settings.genres

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.CategorySettingsAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.GenreRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.nux.ContentSelectionEvent
import co.lanvizo.fable.ui.main.nux.GenreQuizEvent
import co.lanvizo.fable.ui.main.nux.GenreTvQuizEvent
import co.lanvizo.fable.ui.main.nux.NuxQuizEvent
import co.lanvizo.fable.ui.main.nux.NuxScreenState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Each constructor default pulls its collaborator from FableGraph, so a caller can pass its own
 * repositories and its own dispatch and track lambdas in place of the app-wide ones.
 */
internal class ManageGenresViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val genreRepository: GenreRepository = FableGraph.repository.genreRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val dispatch: (action: Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (event: FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {
    // Kept equal to selectedContent == BOTH. It decides whether Back on the book genre screen
    // returns to the TV screen, and whether Done on the TV screen moves on to books.
    private var hasUserSelectedBoth = false
    private var selectedContent: CategorySelection? = null

    // The club genres are read once, at construction, and split on the non_fiction flag into two
    // sets. Later changes in the repository are not picked up.
    private val availableBookGenresNonFiction = appStateRepository.getClubGenres()
        .filter { it.non_fiction }
        .toSet()
    private val availableBookGenresFiction = appStateRepository.getClubGenres()
        .filter { !it.non_fiction }
        .toSet()
    private val availableTvGenres = appStateRepository.getClubTvGenres()
    // Each add or remove builds a new immutable set, so a state that was already emitted keeps the
    // ids it had.
    private var selectedBookGenres = setOf<String>()
    private var selectedTvGenres = setOf<String>()
    private var showBackButton: Boolean = true
    private var origin: AnalyticsOrigin = AnalyticsOrigin.Settings
    private var nuxScreenState = NuxScreenState.CONTENT_SELECTION
    // Works as a back stack whose last entry is the current screen. Forward moves append to it,
    // and Back pops it, with an empty stack leading to the leave dialog.
    private var screenOrder: List<NuxScreenState> = listOf(NuxScreenState.CONTENT_SELECTION)


    // The first state reports isLoading true with no genres. Any emitState call replaces it with
    // isLoading false, because that is the default.
    private val mutableState: MutableStateFlow<ManageGenresState> = MutableStateFlow(
        ManageGenresState(
            nuxScreenState = nuxScreenState,
            isLoading = true,
            bookGenresFiction = emptySet(),
            bookGenresNonFiction = emptySet(),
            tvGenres = emptySet(),
            selectedBookTagIds = emptySet(),
            selectedTvTagIds = emptySet(),
            mediaTypeSelected = selectedContent,
            hasUserSelectedBothSelection = hasUserSelectedBoth,
            showBackButton = showBackButton
        )
    )

    val state: StateFlow<ManageGenresState> = mutableState

    // Any event type not matched here is ignored.
    suspend fun onEvent(event: NuxQuizEvent) {
        when (event) {
            is NuxQuizEvent.OnStart -> {
                showBackButton = event.showBackButton
                // A null origin keeps the previous value, which starts as Settings.
                origin = event.origin ?: origin
                onStart()
            }
            is NuxQuizEvent.Done -> handleDoneNavigation(event)
            is NuxQuizEvent.Back -> handleBackNavigation()
            is GenreQuizEvent -> handleBookGenreEvent(event)
            is GenreTvQuizEvent -> handleTvGenreEvent(event)
            is ContentSelectionEvent -> handleContentSelectionEvent(event)
            else -> {}
        }
    }

    // The page-view event reports CONTENT_SELECTION, because nuxScreenState has not moved yet when
    // this runs.
    private suspend fun onStart() {
        getFollowingGenres()
        sendPageViewedAnalyticsEvent()
        getUserCategoryPreference()
    }

    private suspend fun handleBookGenreEvent(event: GenreQuizEvent) {
        when (event) {
            is GenreQuizEvent.Back -> {
                // In the BOTH flow the TV screen comes before the book screen, so Back returns to
                // TV. Only nuxScreenState changes here, and screenOrder is left as it is.
                nuxScreenState = if (hasUserSelectedBoth) {
                    NuxScreenState.GENRES_TV_SHOWS
                } else {
                    NuxScreenState.CONTENT_SELECTION
                }
                showBackButton = true
                emitState()
            }
            is GenreQuizEvent.GenreTapped -> {
                val bookGenreId = event.id
                // This is an optimistic toggle: the new selection is emitted before the network
                // call, and followGenre or unfollowGenre undoes it if the call fails.
                if (!selectedBookGenres.contains(bookGenreId)) {
                    selectedBookGenres = selectedBookGenres + bookGenreId
                    emitState()
                    followGenre(bookGenreId)
                } else {
                    selectedBookGenres = selectedBookGenres - bookGenreId
                    emitState()
                    unfollowGenre(bookGenreId)
                }
            }
            else -> {}
        }
    }

    private suspend fun handleTvGenreEvent(event: GenreTvQuizEvent) {
        when (event) {
            is GenreTvQuizEvent.Back -> {
                // Pops the TV entry and always shows content selection. For example,
                // [CONTENT_SELECTION, GENRES_TV_SHOWS] becomes [CONTENT_SELECTION].
                screenOrder = screenOrder.dropLast(1)
                nuxScreenState = NuxScreenState.CONTENT_SELECTION
                showBackButton = true
                emitState()
            }
            is GenreTvQuizEvent.GenreTapped -> {
                val TVGenreId = event.id
                if (!selectedTvGenres.contains(TVGenreId)) {
                    selectedTvGenres = selectedTvGenres + TVGenreId
                    emitState()
                    followGenre(TVGenreId)
                } else {
                    selectedTvGenres = selectedTvGenres - TVGenreId
                    emitState()
                    unfollowGenre(TVGenreId)
                }
            }
        }
    }

    private suspend fun handleContentSelectionEvent(event: ContentSelectionEvent) {
        when (event) {
            is ContentSelectionEvent.OnStart -> Unit
            is ContentSelectionEvent.OnSelected -> {
                selectedContent = event.selection
                // The flag is recomputed on each selection, so switching from BOTH to BOOKS clears
                // it.
                hasUserSelectedBoth = event.selection == CategorySelection.BOTH
                emitState()
            }
            is ContentSelectionEvent.Next -> {
                // With no category chosen, Next does nothing. Otherwise it logs the save and
                // patches the user preferences, and that call also drives the navigation.
                selectedContent?.let {
                    track(
                        CategorySettingsAnalytics.CategorySettingSaved(
                            origin,
                            CategorySelection.getAnalyticsCategory(it)
                        )
                    )
                    updateUserContentSelection(it)
                }
            }
        }
    }

    // Pops one screen. For example, [CONTENT_SELECTION, GENRES_BOOKS] becomes [CONTENT_SELECTION]
    // and shows content selection, while popping [CONTENT_SELECTION] leaves an empty stack and
    // asks whether to leave.
    private suspend fun handleBackNavigation() {
        if (screenOrder.isNotEmpty()) {
            screenOrder = screenOrder.subList(0, (screenOrder.size - 1))
        }
        if (screenOrder.isEmpty()) {
            showAlertDialog()
        } else {
            nuxScreenState = screenOrder[screenOrder.size - 1]
            sendPageViewedAnalyticsEvent()
            emitState()
        }
    }

    private suspend fun handleDoneNavigation(event: NuxQuizEvent.Done) {
        // Done on the TV screen in the BOTH flow moves on to books. Any other Done shows a success
        // snackbar and leaves. The saved analytics event is sent on both branches.
        if (event.contentSelection == CategorySelection.TV_SHOWS && hasUserSelectedBoth) {
            screenOrder = screenOrder + NuxScreenState.GENRES_BOOKS
            nuxScreenState = NuxScreenState.GENRES_BOOKS
            sendPageViewedAnalyticsEvent()
            emitState()
        } else {
            showSnackBar(
                icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                messageRes = R.string.genre_preference_saved
            )
            dispatch(FableNavigation.GoBack)
        }
        sendSavedAnalyticsEvent(event.contentSelection)
    }

    // An exception is logged and turned into null, so thrown errors and non-success responses end
    // in the same failure branch. On failure the current selections stay as they were and no state
    // is emitted.
    private suspend fun getFollowingGenres() {
        val response = try {
            withContext(Dispatchers.IO) { genreRepository.getFollowingGenres() }
        } catch (e: Exception) {
            Timber.e(e, "Error getting followed genres")
            null
        }

        if (response !is NetworkResponse.Success) {
            Timber.e("Error getting followed genres: $response")
            showSnackBar(messageRes = R.string.settings_manage_genres_failed)
            return
        }

        // Followed genres are split by their type string into book ids and TV ids. Entries with
        // any other type are dropped.
        selectedBookGenres = response.body
            .filter { it.type == Book.Type.BOOK.text }
            .map { it.id }
            .toSet()

        // TV genres are typed "watch"
        selectedTvGenres = response.body
            .filter { it.type == "watch" }
            .map { it.id }
            .toSet()
        emitState()
    }

    private suspend fun getUserCategoryPreference() {
        // If no saved category exists, the selection stays null and no state is emitted.
        appStateRepository.getUserCategorySettings()?.let {
            selectedContent = CategorySelection.getContent(it)
            hasUserSelectedBoth = selectedContent == CategorySelection.BOTH
            emitState()
        }
    }

    private suspend fun followGenre(genreId: String) {
        val response = try {
            withContext(Dispatchers.IO) { genreRepository.followGenre(genreId) }
        } catch (e: Exception) {
            Timber.e(e, "Error following genre $genreId")
            null
        }

        if (response !is NetworkResponse.Success) {
            Timber.e("Error following genre: $response")
            // The set to roll back is chosen by the screen showing when the call ends, not by the
            // genre itself. The failed id is removed again and the reverted state is emitted.
            if (nuxScreenState == NuxScreenState.GENRES_TV_SHOWS) {
                selectedTvGenres -= genreId
            } else {
                selectedBookGenres -= genreId
            }
            showSnackBar(messageRes = R.string.settings_manage_genres_failed)
            emitState()
            return
        }
        Timber.v("Successfully followed genre $genreId")
    }

    private suspend fun unfollowGenre(genreId: String) {
        val response = try {
            withContext(Dispatchers.IO) { genreRepository.unfollowGenre(genreId) }
        } catch (e: Exception) {
            Timber.e(e, "Error unfollowing genre $genreId")
            null
        }

        if (response !is NetworkResponse.Success) {
            Timber.e("Error unfollowing genre: $response")
            // Mirrors the follow rollback: the id is added back to the set for the current screen,
            // so the toggle shows as still followed.
            if (nuxScreenState == NuxScreenState.GENRES_TV_SHOWS) {
                selectedTvGenres += genreId
            } else {
                selectedBookGenres += genreId
            }
            showSnackBar(messageRes = R.string.settings_manage_genres_failed)
            emitState()
            return
        }
        Timber.v("Successfully unfollowed genre $genreId")
    }

    private suspend fun updateUserContentSelection(categorySelection: CategorySelection) {
        val categories = CategorySelection.getCategories(categorySelection)

        // Here the catch sits inside withContext and wraps the exception as UnknownError, so the
        // result is always a NetworkResponse that can be checked below.
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.patchUserPreferences(
                    appStateRepository.currentUser.id,
                    UserPreferences(categories = categories)
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (response is NetworkResponse.Success) {
            // The updated preferences from the response go to the app store before the flow moves
            // to the first genre screen.
            dispatch(FableAction.UserAction.UserPreferencesUpdated(response.body))
            handleNavigatedBasedOnCategorySettings()
        } else {
            Timber.e("Failed to update user preference: $response")
            showSnackBar(messageRes = R.string.unable_to_save_category_settings)
        }
    }

    private suspend fun handleNavigatedBasedOnCategorySettings() {
        // BOOKS opens the book genres. TV_SHOWS and BOTH open the TV genres first. A null
        // selection changes no screen, but still sends the page view and the saved snackbar.
        when (selectedContent) {
            CategorySelection.BOOKS -> {
                screenOrder = screenOrder + NuxScreenState.GENRES_BOOKS
                nuxScreenState = NuxScreenState.GENRES_BOOKS
                showBackButton = true
                emitState()
            }
            CategorySelection.TV_SHOWS, CategorySelection.BOTH -> {
                screenOrder = screenOrder + NuxScreenState.GENRES_TV_SHOWS
                nuxScreenState = NuxScreenState.GENRES_TV_SHOWS
                emitState()
            }
            else -> Unit
        }
        sendPageViewedAnalyticsEvent()
        showSnackBar(
            icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
            messageRes = R.string.category_preference_saved
        )
    }

    // Reports whichever screen is current. Book and TV genre screens get their own labels, and
    // content selection carries the origin.
    private fun sendPageViewedAnalyticsEvent() {
        when (nuxScreenState) {
            NuxScreenState.GENRES_BOOKS -> {
                track(CategorySettingsAnalytics.OnboardingGenreViewed("book"))
            }
            NuxScreenState.GENRES_TV_SHOWS -> {
                track(CategorySettingsAnalytics.OnboardingGenreViewed("tv_series"))
            }
            NuxScreenState.CONTENT_SELECTION -> {
                track(CategorySettingsAnalytics.CategorySettingViewed(origin))
            }
            else -> Unit
        }
    }

    // BOTH sends no saved event, because its Done on the TV screen continues to books, and the
    // books Done then logs BOOKS.
    private fun sendSavedAnalyticsEvent(categorySelection: CategorySelection) {
        when (categorySelection) {
            CategorySelection.BOOKS -> {
                track(CategorySettingsAnalytics.OnboardingGenreSaved("book"))
            }
            CategorySelection.TV_SHOWS -> {
                track(CategorySettingsAnalytics.OnboardingGenreSaved("tv_series"))
            }
            CategorySelection.BOTH -> Unit
        }
    }

    // The positive button dismisses the dialog and navigates back. The negative button only
    // dismisses, leaving the stack empty, so the next Back shows this dialog again.
    private fun showAlertDialog() {
        dispatch(
            FableAction.UI.ShowFableAlertDialog(
                AlertDialogSpecs.Warning(
                    titleRes = R.string.are_you_sure,
                    messageRes = R.string.leave_category_setting_message,
                    positiveButton = AlertDialogButtonSpecs.StandardButton(
                        textRes = R.string.yes_go_back,
                        action = { dialog, _ ->
                            dialog?.dismiss()
                            dispatch(FableNavigation.GoBack)
                        }
                    ),
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(
                        co.lanvizo.fablereader.R.string.cancel,
                        action = { dialog: DialogFragment?, _ -> dialog?.dismiss() }
                    )
                )
            )
        )
    }

    // Both resource ids default to 0 and are passed to the snackbar action unchanged.
    private fun showSnackBar(@DrawableRes icon: Int = 0, @StringRes messageRes: Int = 0) {
        dispatch(FableAction.UI.ShowSnackbar(icon = icon, messageRes = messageRes))
    }

    // Builds the full state from the current fields, so a field change is visible to the UI only
    // after this is called. isLoading defaults to false, which clears the initial loading state.
    private suspend fun emitState(isLoading: Boolean = false) {
        mutableState.emit(
            ManageGenresState(
                nuxScreenState = nuxScreenState,
                isLoading = isLoading,
                bookGenresFiction = availableBookGenresFiction,
                bookGenresNonFiction = availableBookGenresNonFiction,
                tvGenres = availableTvGenres,
                selectedBookTagIds = selectedBookGenres,
                selectedTvTagIds = selectedTvGenres,
                mediaTypeSelected = selectedContent,
                hasUserSelectedBothSelection = hasUserSelectedBoth,
                showBackButton = showBackButton
            )
        )
    }
}
