/*
 * Backs a search screen for books and TV content. It keeps the typed query in a flow and turns
 * debounced query changes into search actions sent through dispatch. Results come back through
 * updateSearchResults and are folded into one ContentSearchState flow. onEvent handles UI events,
 * and OnStart must arrive first because it sets the content type, destination ids and analytics
 * origin that later searches and selections read. Result sets, offset, newSearch and previousQuery
 * are shared mutable state, touched by events, by the debounced collector and by the series fetch
 * coroutine.
 */
package co.lanvizo.fable.ui.main.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.NuxAnalytics
import co.lanvizo.core.FableRepository
import co.lanvizo.core.Searches
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AnalyticsOrigin.BookSearchEmptyState
import co.lanvizo.data.AnalyticsOrigin.BookSearchResult
import co.lanvizo.data.AnalyticsOrigin.CreateOnFable
import co.lanvizo.data.AnalyticsOrigin.OnBoarding
import co.lanvizo.data.AnalyticsOrigin.PublicProfile
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ContentType
import co.lanvizo.data.ContentType.BOOK
import co.lanvizo.data.ContentType.TV_COMBINED
import co.lanvizo.data.ContentType.TV_SEASON
import co.lanvizo.data.ContentType.TV_SERIES
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * debounce is a FlowPreview API, hence the opt-in. The constructor defaults take the repository,
 * dispatcher and tracker from FableGraph, and callers can pass other lambdas instead.
 */
@OptIn(FlowPreview::class)
class ContentSearchViewModel(
	val repository: FableRepository = FableGraph.repository.fableRepository,
	val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
	val track: (FableAnalytics) -> Unit = FableGraph.app.track
) : ViewModel() {

	companion object {
		/**
		 * Milliseconds the query must stay unchanged before beginDispatchingSearches dispatches
		 * it.
		 */
		const val SEARCH_DELAY = 500L
		/**
		 * updateSearchResults treats a store offset equal to this value as the first page having
		 * arrived: it clears and refills the local sets and allows a scroll reset.
		 */
		const val INITIAL_PAGINATION_SIZE = 20
	}

	/**
	 * Starts as Empty with defaults so collectors have a value before OnStart is handled.
	 */
	private val _stateFlow: MutableStateFlow<ContentSearchState> = MutableStateFlow(ContentSearchState.Empty())
	val stateFlow: StateFlow<ContentSearchState> = _stateFlow.asStateFlow()

	/**
	 * Whether this is empty decides which state shape emitState builds.
	 */
	private val _queryFlow: MutableStateFlow<String> = MutableStateFlow("")
	val queryFlow: StateFlow<String> = _queryFlow.asStateFlow()

	private var contentType: ContentType = BOOK
	private var clubId: String? = null
	private var listId: String? = null
	private var postId: String? = null
	/**
	 * Stays -1 unless OnStart supplies a poll index.
	 */
	private var pollIndex: Int = -1
	private var chosenSeries: BookSeries? = null
	private var searchBarHintTextResId = R.string.search_books_hint
	private var origin: AnalyticsOrigin? = null
	/**
	 * Sets, so entries already held are not added twice when pages are merged.
	 */
	private var bookResults: MutableSet<Book> = mutableSetOf()
	private var seriesResults: MutableSet<BookSeries> = mutableSetOf()
	private var hasBookBeenSelected = false
	private var hasReachedEnd = false
	private var textBarFocused = false
	/**
	 * Set by query edits and OnStart. The next updateSearchResults consumes it by discarding held
	 * results and using offset 0.
	 */
	private var newSearch = false
	private var offset = 0
	private var onlyFreeEbooks = false
	private var searchBookInPreviewMode = false
	private var bookPreviews: List<Book> = listOf()
	private var previewList: BookList? = null
	private var totalContentTapped = 0
	private var hasSeenQuery = false

	/**
	 * Last value seen by the debounced collector. OnScrollToBottom pages with it, and a change
	 * from it resets the offset.
	 */
	private var previousQuery = ""

	/**
	 * Lists are copied with toList, so later mutation of the sets does not change a state already
	 * emitted.
	 */
	private fun emitState(resetScrollPosition: Boolean = false, displayBookAsLoading: Boolean = false) {
		_stateFlow.value = if (queryFlow.value.isNotEmpty()) {
			ContentSearchState.ContentQuery(
				contentType = contentType,
				query = queryFlow.value,
				books = bookResults.toList(),
				series = seriesResults.toList(),
				chosenSeries = chosenSeries,
				loading = displayBookAsLoading,
				searchBookInPreviewMode = shouldShowButtonInPreviewMode(),
				hasReachedEnd = hasReachedEnd,
				textBarFocused = textBarFocused,
				resetScroll = resetScrollPosition,
				headerHintTextResId = searchBarHintTextResId
			)
		} else {
			// previewList stays null until updatePreviews runs. Its entries are replaced by the
			// sampled bookPreviews.
			ContentSearchState.Empty(
				contentType = contentType,
				previews = previewList?.copy(entries = bookPreviews),
				textBarFocused = textBarFocused,
				resetScroll = resetScrollPosition,
				headerHintTextResId = searchBarHintTextResId
			)
		}
	}

	fun onEvent(event: ContentSearchEvent) {
		when (event) {
			is ContentSearchEvent.OnStart -> onStart(event)
			is ContentSearchEvent.BookPreviewBookmarked -> handlePreviewBookmarked(event.book)
			is ContentSearchEvent.BookPreviewSelected -> handlePreviewSelected(event.book)
			is ContentSearchEvent.BookResultSelected -> handleBookSelected(event.book)
			is ContentSearchEvent.SeriesResultSelected -> handleSeriesSelected(event.series)
			is ContentSearchEvent.QueryEdited -> {
				// Fresh sets are assigned rather than cleared, so a series fetch still holding the
				// old set cannot add to the new results.
				seriesResults = mutableSetOf()
				bookResults = mutableSetOf()
				hasReachedEnd = false
				newSearch = true
				_queryFlow.value = event.newQuery
				// Shows loading straight away, although the search itself only goes out after the
				// debounce in beginDispatchingSearches.
				emitState(displayBookAsLoading = true)
			}
			is ContentSearchEvent.RequestAddBook -> dispatch(FableNavigation.GoToRequestAddBookDialog)
			is ContentSearchEvent.ImeActionPressed, ContentSearchEvent.ViewScrolled -> {
				// The keyboard hide is dispatched only when the bar had focus; the flag is cleared
				// either way.
				if (textBarFocused) dispatch(FableAction.UI.HideKeyboard())
				textBarFocused = false
				emitState()
			}
			is ContentSearchEvent.TextBarFocusChanged -> {
				textBarFocused = event.focused
				emitState()
			}
			is ContentSearchEvent.OnDestroy -> {
				trackOnDestroy()
			}
			is ContentSearchEvent.OnSkip -> {
				track(NuxAnalytics.CurrentlyReadingBookNotFound)
				dispatch(FableNavigation.SkipCurrentlyReadingSelection)
			}
			is ContentSearchEvent.OnScrollToBottom -> {
				// Pages with the last debounced query and the offset that updateSearchResults last
				// took from the store.
				if (!hasReachedEnd) dispatchSearch(previousQuery)
			}
		}
	}

	private fun onStart(event: ContentSearchEvent.OnStart) {
		newSearch = true
		contentType = event.contentType
		clubId = event.clubIdToPostSelectionTo
		listId = event.bookListIdToAddSelectionTo
		postId = event.postIdToAddSelectionTo
		origin = event.origin
		pollIndex = event.indexToAddForInPoll
		onlyFreeEbooks = event.freeEbooksOnly
		searchBookInPreviewMode = event.searchBookInPreviewMode
		hasBookBeenSelected = false
		// BOOK uses the free hint only when free ebooks are requested. Every other content type
		// uses the shows hint.
		searchBarHintTextResId = when {
			else -> when (contentType) {
				BOOK -> if (onlyFreeEbooks) R.string.search_free_hint else R.string.search_books_hint
				else -> R.string.search_shows_hint
			}
		}

		// The open event is tracked only when an origin was passed in.
		origin?.let {
			when (contentType) {
				BOOK -> track(FableAnalytics.BookStore.BookSearchOpened(it))
				else -> track(FableAnalytics.BookStore.ShowSearchOpened(it, FableAnalytics.BookStore.transformContentTypeToProperty(contentType)))
			}
		}

		// Routes the store's current query through QueryEdited, which resets results and seeds the
		// query flow. The debounced collector then decides whether to dispatch.
		onEvent(ContentSearchEvent.QueryEdited(event.currentSearches.currentQuery))
	}

	private fun handlePreviewBookmarked(book: Book) {
		dispatch(FableAction.UserBookListAction.BookSaveButtonPressed(origin ?: BookSearchEmptyState, book.id, book.type))
	}

	private fun handlePreviewSelected(book: Book) {
		hasBookBeenSelected = true
		// Branch order matters. CreateOnFable with a post id goes to the post, CreateOnFable or
		// PublicProfile go to the review editor, and anything else opens book detail. The earlier
		// checks make the !! calls non-null.
		when {
			origin == CreateOnFable && postId != null -> dispatch(
				FableNavigation.GoToCreatePost(postId!!, book, origin = origin!!)
			)
			origin == CreateOnFable || origin == PublicProfile -> dispatch(
				FableNavigation.OpenBookReviewEditor(
					book = book,
					existingReview = null,
					origin = origin!!
				)
			)
			else -> {
				dispatch(
					FableNavigation.GoToBookDetail(
						bookId = book.id,
						clubIdToPostSelectionTo = clubId,
						indexToAddForInPoll = pollIndex,
						bookListIdToAddSelectionTo = listId,
						origin = origin ?: BookSearchEmptyState,
						searchBookInPreviewMode = searchBookInPreviewMode
					)
				)
				trackOnTapped(book.id)
				// BookTapped here always reports BookSearchEmptyState, whatever origin was set,
				// since previews belong to the empty state.
				track(FableAnalytics.BookStore.BookTapped(book, origin = BookSearchEmptyState))
			}
		}
	}

	private fun handleBookSelected(book: Book) {
		Timber.i("Book ${book.id} (${book.title}) selected, passing to next screen.")
		hasBookBeenSelected = true
		// Unlike previews, PublicProfile falls through to book detail here. A TV show picked for a
		// club in a combined search is sent straight to the club instead of opening detail.
		when {
			origin == CreateOnFable && postId != null -> dispatch(
				FableNavigation.GoToCreatePost(postId!!, book, origin = origin!!)
			)
			origin == CreateOnFable -> dispatch(
				FableNavigation.OpenBookReviewEditor(
					book = book,
					existingReview = null,
					origin = origin!!
				)
			)
			clubId != null && contentType == TV_COMBINED && book.isTvShow() -> dispatch(
				FableAction.ClubAction.SelectClubBook(clubId!!, book)
			)
			else -> {
				dispatch(
					FableNavigation.GoToBookDetail(
						bookId = book.id,
						clubIdToPostSelectionTo = clubId,
						indexToAddForInPoll = pollIndex,
						bookListIdToAddSelectionTo = listId,
						origin = origin ?: BookSearchResult,
						searchBookInPreviewMode = searchBookInPreviewMode
					)
				)
				trackOnTapped(book.id)
				track(FableAnalytics.BookStore.BookTapped(book, origin = BookSearchResult))
			}
		}
	}

	private fun handleSeriesSelected(series: BookSeries?) {
		hasBookBeenSelected = true
		// Incremented before tracking, so the reported count includes this tap, even when series
		// is null.
		totalContentTapped += 1
		when (contentType) {
			TV_SERIES -> series?.let {
				dispatch(FableNavigation.GoToBookSeriesDetail(it.id, clubId, pollIndex, listId, origin ?: BookSearchResult))
				track(
					FableAnalytics.BookStore.ShowSearchTappedShow(
						bookId = it.id,
						mediaType = FableAnalytics.BookStore.transformContentTypeToProperty(contentType),
						searchResult = seriesResults.map { it.id },
						searchString = queryFlow.value,
						totalBooksTapped = totalContentTapped
					)
				)
				track(FableAnalytics.BookStore.BookSeriesTapped(it, BookSearchResult))
			}
			// Episodes of the chosen series replace the book results. The state is emitted before
			// the fetch, showing the series with an empty list.
			TV_SEASON, TV_COMBINED -> {
				bookResults = mutableSetOf()
				chosenSeries = series
				emitState()
				series?.let {
					track(
						FableAnalytics.BookStore.ShowSearchTappedShow(
							bookId = it.id,
							mediaType = FableAnalytics.BookStore.transformContentTypeToProperty(contentType),
							searchResult = seriesResults.map { it.id },
							searchString = queryFlow.value,
							totalBooksTapped = totalContentTapped
						)
					)
					getSeriesBooks(it)
				}
			}
			else -> Unit
		}
	}

	private fun getSeriesBooks(series: BookSeries) = viewModelScope.launch {
		// Captures the set current at launch. If a query edit or another series tap replaces
		// bookResults first, the episodes go into the detached set and do not show, though
		// emitState still runs.
		val targetResults = bookResults
		val response = try {
			withContext(Dispatchers.IO) {
				// Season 0 is requested only for the combined content type.
				repository.getSeriesBooks(series.id, includeSeason0 = contentType == TV_COMBINED)
			}
		} catch (e: Exception) {
			// Exceptions become UnknownError so they take the same failure branch as network
			// errors.
			NetworkResponse.UnknownError(e)
		}
		when (response) {
			is NetworkResponse.Success -> {
				response.body.results.forEach {
					targetResults.add(it.book.toBook(seriesTitle = it.series_title, networks = it.networks))
				}
				emitState()
			}
			else -> {
				Timber.e(response.exception, "Failed to fetch books for series ${series.id}")
				// On failure the chosen series is dropped and the state goes back to the plain
				// result list.
				chosenSeries = null
				emitState()
			}
		}
	}

	fun updatePreviews(bookList: BookList) {
		// Tops the previews up to at most 9 randomly picked books.
		if (previewList == null || bookPreviews.size < BookSearchConstants.PREVIEW_MAX_BOOKS) {
			previewList = bookList
			bookPreviews = bookPreviews + bookList.entries.shuffled().subList(0, min(BookSearchConstants.PREVIEW_MAX_BOOKS - bookPreviews.size, bookList.entries.size))
			emitState()
		}
	}

	fun updateSearchResults(searches: Searches) {
		offset = if (newSearch) {
			seriesResults = mutableSetOf()
			bookResults = mutableSetOf()
			newSearch = false
			0
		} else {
			searches.offset
		}
		// Compared before the first-page clear below, against whatever sets were held on entry.
		val sameResults = bookResults == searches.currentBookResults && seriesResults == searches.currentSeriesResults
		if (searches.offset == INITIAL_PAGINATION_SIZE) {
			seriesResults = mutableSetOf()
			bookResults = mutableSetOf()
		}
		if (!sameResults) {
			if (searches.currentSeriesResults.isNotEmpty()) {
				seriesResults.addAll(searches.currentSeriesResults)
			}
			when (contentType) {
				// Books are merged only for BOOK. TV types use series results, and season or
				// combined episodes come from getSeriesBooks.
				BOOK -> bookResults.addAll(searches.currentBookResults)
				else -> Unit
			}
		}
		// The end is reached when a page after the first returns nothing in the list this content
		// type uses.
		if (setOf(TV_SEASON, TV_COMBINED, TV_SERIES).contains(contentType) && searches.currentSeriesResults.isEmpty() && offset > 0) {
			hasReachedEnd = true
		} else if (contentType == BOOK && searches.currentBookResults.isEmpty() && offset > 0) {
			hasReachedEnd = true
		}
		// Scroll resets only once the first page has finished loading. While the store is still
		// searching, the list shows as loading.
		emitState(resetScrollPosition = searches.offset == INITIAL_PAGINATION_SIZE && !searches.currentlySearching, displayBookAsLoading = searches.currentlySearching)
	}

	private fun dispatchSearch(query: String) = dispatch(
		if (setOf(TV_SEASON, TV_COMBINED, TV_SERIES).contains(contentType)) {
			FableAction.SearchAction.SearchBookSeries(query.trim(), FableAction.SearchAction.SearchSet.TvSeries, offset = offset)
		} else {
			if (onlyFreeEbooks) {
				FableAction.SearchAction.SearchBooks(query.trim(), FableAction.SearchAction.SearchSet.OnlyFree, offset = offset)
			} else {
				FableAction.SearchAction.SearchBooks(query.trim(), FableAction.SearchAction.SearchSet.Standard, offset = offset)
			}
		}
	)

	suspend fun beginDispatchingSearches() {
		// Suspends for as long as the collecting scope lives, and no search is dispatched unless
		// the caller runs it. debounce drops intermediate values typed within the delay.
		queryFlow.debounce(SEARCH_DELAY)
			.collect { query ->
				when {
					// The first non-empty query is only remembered, not dispatched.
					!hasSeenQuery && query.isNotEmpty() -> hasSeenQuery = true
					// An empty first value still triggers one search.
					!hasSeenQuery && query.isEmpty() -> {
						hasSeenQuery = true
						dispatchSearch(query)
					}
					else -> {
						// A changed query restarts from offset 0, while a repeated query is
						// dispatched again with the current offset.
						if (query != previousQuery) {
							offset = 0
						}
						dispatchSearch(query)
					}
				}
				previousQuery = query
			}
	}

	/**
	 * The preview-mode button shows only during onboarding.
	 */
	private fun shouldShowButtonInPreviewMode() = searchBookInPreviewMode && origin == OnBoarding

	private fun trackOnTapped(bookId: String) {
		totalContentTapped += 1
		when (contentType) {
			BOOK -> track(FableAnalytics.BookStore.BookSearchTappedBook(bookId, bookResults.map { it.id }, queryFlow.value, totalContentTapped))
			else -> track(FableAnalytics.BookStore.ShowSearchTappedShow(bookId, FableAnalytics.BookStore.transformContentTypeToProperty(contentType), seriesResults.map { it.id }, queryFlow.value, totalContentTapped))
		}
	}

	private fun trackOnDestroy() {
		// A dismissal is tracked only if no preview, result or series was selected.
		if (!hasBookBeenSelected) {
			when (contentType) {
				BOOK -> track(FableAnalytics.BookStore.BookSearchDismissed(bookResults.map { it.id }, queryFlow.value, totalContentTapped))
				else -> track(FableAnalytics.BookStore.ShowSearchDismissed(FableAnalytics.BookStore.transformContentTypeToProperty(contentType), seriesResults.map { it.id }, queryFlow.value, totalContentTapped))
			}
		}
	}
}
