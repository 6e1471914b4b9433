package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.runtime.Composable

/**
 * Content of a book list row: a featured list or the For You recommendations.
 */
@Composable
internal fun BookListRowContent(item: BookStorePageItem, holder: ItemBookListRowViewHolder) {
    when (item) {
        is BookStorePageItem.BookListRowItem -> holder.BookListViews(item)
        is BookStorePageItem.ForYouRowItem -> holder.ForYouViews(item)
        else -> Unit
    }
}
