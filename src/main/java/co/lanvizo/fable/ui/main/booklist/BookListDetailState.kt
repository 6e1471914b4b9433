/*
 * Holds, as one immutable value, the state of a book list detail screen: the list and its books,
 * loading flags, paging link, and which dialogs, fields and book details show.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.data.UserBookListV2

/**
 * Defaults describe a first load: isLoading is true while every other flag is false and the list,
 * filter and next link are null; being a data class, updates come from copy, yielding a new
 * instance.
 */
data class BookListDetailState(
    val list: UserBookListV2? = null,
    val books: List<BookListDetailBookState> = emptyList(),
    val currentUserList: Boolean = false,
    val isLoading: Boolean = true,
    val showEmptySearchState: Boolean = false,
    val showEmptyState: Boolean = false,
    val showSearchTextField: Boolean = false,
    val filterState: FilterHeaderState? = null,
    val showSortDialog: Boolean = false,
    val showFilterDialog: Boolean = false,
    val showContentRating: Boolean = false,
    val showProgress: Boolean = false,
    val showTags: Boolean = false,
    val showDescription: Boolean = false,
    val nextUrl: String? = null,
    val isLoadingNextPageOfBooks: Boolean = false
)
