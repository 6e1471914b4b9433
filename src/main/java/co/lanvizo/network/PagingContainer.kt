/*
 * Lets a paged list mix real items, which take their id from the wrapped item, with loading
 * placeholders.
 */
package co.lanvizo.network

import co.lanvizo.core.Identifiable

sealed class PagingContainer<T : Identifiable> : Identifiable {
    data class DataContainer<T : Identifiable>(val data: T) : PagingContainer<T>(), Identifiable by data

    data class LoadingContainer<T : Identifiable>(
        override val id: String,
        val loadingState: LoadingState,
    ) : PagingContainer<T>()
}
