/*
 * Holds an immutable snapshot of the series detail screen. Its defaults describe the first frame:
 * no series, no seasons and no selected tab, with club suggestions and posts already marked as
 * loading.
 */
package co.lanvizo.fable.ui.main.series

import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.shared.posts.PostListState

/**
 * The series and seasons loading flags default to false, while club suggestions and posts start as
 * loading.
 */
data class SeriesDetailState(
    val series: BookSeries? = null,
    val seasons: List<Book> = emptyList(),
    val seriesLoading: Boolean = false,
    val seasonsLoading: Boolean = false,
    val statusListType: UserBookListV2.SystemType? = null,
    val currentUserId: String = "unknown",
    val selectedTabItem: SeriesDetailTabItem? = null,
    val showActionButton: Boolean = false,
    val overrideActionTextRes: Int? = null,
    val clubSuggestions: ClubSuggestions = ClubSuggestions(clubsLoading = true),
    val postsAboutBookState: PostListState = PostListState(true),
)
