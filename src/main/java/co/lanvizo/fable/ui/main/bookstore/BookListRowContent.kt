package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * Content of a book list row: a featured list or the For You recommendations, their header above their books.
 */
@Composable
internal fun BookListRowContent(item: BookStorePageItem, holder: ItemBookListRowViewHolder) {
    Column {
        when (item) {
            is BookStorePageItem.BookListRowItem -> holder.BookListViews(item)
            is BookStorePageItem.ForYouRowItem -> holder.ForYouViews(item)
            else -> Unit
        }
    }
}
