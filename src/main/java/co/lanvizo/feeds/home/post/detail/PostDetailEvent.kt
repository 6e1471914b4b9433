/*
 * User actions on the post detail screen form a sealed set, so handlers can match every case
 * exhaustively with when.
 */
package co.lanvizo.feeds.home.post.detail

sealed interface PostDetailEvent {
    data object Back : PostDetailEvent
    data class BookTap(val bookId: String) : PostDetailEvent
    data class ReadTap(val bookId: String) : PostDetailEvent
    data class SaveTap(val bookId: String, val bookType: String) : PostDetailEvent
    data class SeriesTap(val seriesId: String) : PostDetailEvent
}
