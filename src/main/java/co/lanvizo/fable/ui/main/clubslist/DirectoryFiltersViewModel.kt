/*
 * Holds the filter state for the club directory screen and keeps the list adapters and the genre
 * counts in step with it. A filter change flows through onFilterUpdate, which pushes the filters
 * into the adapters and then starts a fetch of genre counts in viewModelScope. A mutex-guarded
 * check decides whether that fetch runs. A successful response replaces the cached genre sets and
 * dispatches the updated dialog items. The dialog launchers read currentFilters, and the update
 * methods feed user selections back through onFilterUpdate.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.core.GenreRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.MediaType
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class DirectoryFiltersViewModel(
    val dispatch: (Any) -> Unit = Common::dispatch,
    val genreRepository: GenreRepository = FableGraph.repository.genreRepository
) : ViewModel() {
    /**
     * Null until initFragment is called, so adapter updates before then are skipped.
     */
    private var adapters: FindClubsAdapterWrapper? = null
    private var currentFilters = ClubFilters.build(emptySet(), emptySet(), emptySet())

    /**
     * Serialises the check-and-mark in checkAndSetReFetchConditions so two launches cannot both
     * see fetching as false.
     */
    private val filterFetchMutex = Mutex()
    var fetchJob: Job? = null
    var fetching = false

    internal var bookGenres: Set<GenreWithCount> = setOf()
    internal var tvShowGenres: Set<GenreWithCount> = setOf()
    private var languages: Set<ClubLanguage> = setOf()


    /**
     * If updating for already created fragment, re-attach the new lifecycle scope
     */
    fun initFragment(scope: CoroutineScope, initialFilters: ClubFilters, adapters: FindClubsAdapterWrapper?) {
        // The adapters are replaced on every call, but the filters below are adopted only while no
        // book genres are set yet.
        this.adapters = adapters

        // Often the first drawn filters have default values, and we only want to set this once
        if (currentFilters.genres.bookGenres.isEmpty()) {
            currentFilters = initialFilters
            bookGenres = initialFilters.genres.bookGenres
            tvShowGenres = initialFilters.genres.tvShowGenres
            languages = initialFilters.language.allAvailableLanguages
        }

        // Moves the adapters' work onto the new fragment's scope.
        adapters?.updateScope(scope)
    }

    fun onFilterUpdate(updatedFilters: ClubFilters) {
        currentFilters = updatedFilters
        // Adapter updates happen before the genre fetch is launched, so the list reflects the new
        // filters even if the fetch is skipped.
        adapters?.let {
            it.filtersAdapter.item = updatedFilters
            it.publicClubsApi.currentFilters = updatedFilters

            // Stop pagination and clear if no filter
            val filterIsEmpty = updatedFilters.isDefault()
            // With default filters there is nothing to page through, so the list is cleared and
            // the empty state is shown instead.
            if (filterIsEmpty) it.clubListingAdapter.stopAndClear()
            else it.clubListingAdapter.startOver()

            it.emptyStateAdapter.enabled = filterIsEmpty
        }

        viewModelScope.launch {
            fetchFilteredGenres(updatedFilters.books.enabled, updatedFilters.tvShows.enabled, updatedFilters.language.isEnabled())
        }
    }

    /**
     * Atomically checks whether genre counts should be fetched and marks [fetching] if so.
     * A fetch happens when the filters have changed, or when not already fetching and
     * either no fetch job exists yet or the debounce is ignored.
     */
    suspend fun checkAndSetReFetchConditions(books: Boolean, tvShows: Boolean, language: Boolean, ignoreDebounce: Boolean): Boolean {
        filterFetchMutex.withLock {
            // Example: the first call with (true, false, false) sees no job and fetching false, so
            // it returns true. A repeat call with the same flags while the job exists returns
            // false. A call with tvShows now true returns true even during a fetch.
            val filtersHaveChanged = (books != CurrentFilter.books) || (tvShows != CurrentFilter.tvShows) || (language != CurrentFilter.language)
            val shouldUpdateWithNewFilters = (fetchJob == null || ignoreDebounce) && !fetching
            val updateFetchGenres = filtersHaveChanged || shouldUpdateWithNewFilters

            if (updateFetchGenres) fetching = true

            // The flags are stored whether or not a fetch follows, so the next call compares
            // against the latest request.
            CurrentFilter.books = books
            CurrentFilter.tvShows = tvShows
            CurrentFilter.language = language
            return updateFetchGenres
        }
    }

    suspend fun refreshFilteredGenres() {
        // Passing true bypasses the existing-job check, but a fetch already in progress with
        // unchanged flags still blocks it.
        fetchFilteredGenres(CurrentFilter.books, CurrentFilter.tvShows, CurrentFilter.language, true)
    }

    /**
     * A nested object is a single instance, so these flags are shared by every instance of this
     * view model.
     */
    private object CurrentFilter {
        var books = false
        var tvShows = false
        var language = false
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun fetchFilteredGenres(books: Boolean, tvShows: Boolean, language: Boolean, ignoreDebounce: Boolean = false) {
        if (!checkAndSetReFetchConditions(books, tvShows, language, ignoreDebounce)) return

        // Any earlier request is cancelled so only the newest response can overwrite the genre
        // sets.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The flags only decide whether to fetch; the request itself always asks for all media
            // types.
            val genresResponse = try { genreRepository.getFilteredClubGenres(MediaType.all.dbName) }
                                 catch (err: CancellationException) { throw err }
                                 catch (err: Exception) { NetworkResponse.UnknownError(err) }

            // The isActive check drops a response that arrives after this job was cancelled.
            if (isActive && genresResponse is NetworkResponse.Success) {
                val body = genresResponse.body
                bookGenres = body.filter { it.type == MediaType.book.dbName }.toSet()
                tvShowGenres = body.filter { it.type == MediaType.watch.dbName }.toSet()
                dispatch(FableAction.UI.UpdateMultiSelectDialogItems(body.map { it.toMultiSelectItem() }))
            } else Timber.e(genresResponse.getException(), "Failed to update Genre counts" + genresResponse.getHttpCodeTag())

            // Clears the flag set under the mutex so later filter updates can trigger a fetch
            // again.
            fetching = false
        }
    }

    fun launchGenresDialog() {
        // Each enabled id must appear among the available genres, otherwise first throws
        // NoSuchElementException.
        val selectedGenreValues = currentFilters.genres.enabled.map { id ->
            currentFilters.genres.allAvailableGenres.first { it.id == id }
        }.toSet()

        var genresForDisplay = currentFilters.genres.allAvailableGenres.toSet()

        dispatch(FableAction.UI.ShowGenresDialog(null, selectedGenreValues, genresForDisplay))
    }

    fun launchLanguageDialog() {
        val selectedLanguageValues = currentFilters.language.enabled
        dispatch(FableAction.UI.ShowLanguagesDialog(null, selectedLanguageValues, currentFilters.language.allAvailableLanguages))
    }

    fun updateSelectedGenres(newGenres: Set<GenreWithCount>) {
        // Only the genre ids are stored; the full objects are looked up again from the available
        // genres when the dialog next opens.
        onFilterUpdate(currentFilters.copy(
            genres = currentFilters.genres.copy(
                enabled = newGenres.map { it.id }.toSet()
            )
        ))
    }

    fun updateSelectedLanguages(newLanguages: Set<LanguageValue>) {
        onFilterUpdate(currentFilters.copy(
            language = currentFilters.language.copy(
                enabled = newLanguages
            )
        ))
    }
}
