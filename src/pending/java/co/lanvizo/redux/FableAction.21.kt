package co.lanvizo.redux

import android.view.View
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.textresource.TextResource
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

sealed class FableAction {

    sealed class SearchAction : FableAction() {

        enum class BookFilter(val apiName: String) {
            OutOfCatalog(apiName = "out_of_catalog"),
            FreeEbooks(apiName = "is_standard")
        }

        /**
         * The set of results being searched, with the book filters that apply to it.
         */
        @Polymorphic
        @Serializable
        sealed interface SearchSet : java.io.Serializable {
            val bookFilters: List<BookFilter>

            /**
             * These SerialName values are the stored type names. Renaming one turns values already
             * stored under the old name into Standard.
             */
            @Serializable
            @SerialName("standard")
            data object Standard : SearchSet {
                override val bookFilters = listOf(BookFilter.OutOfCatalog)
            }

            @Serializable
            @SerialName("only-free")
            data object OnlyFree : SearchSet {
                override val bookFilters = listOf(BookFilter.FreeEbooks)
            }

            /**
             * Series-search variant. [bookFilters] is empty.
             */
            @Serializable
            @SerialName("tv-series")
            data object TvSeries : SearchSet {
                override val bookFilters = emptyList<BookFilter>()
            }
        }

        /**
         * Serialization module registering the [SearchSet] subtypes.
         */
        object SearchSetSubtypes {
            /**
             * Every SearchSet subtype must be registered here, or encoding it as the polymorphic
             * base fails at runtime. Because of the default deserializer, a changed or unknown
             * SerialName decodes as Standard, with no error.
             */
            val subtypesModule: SerializersModule = SerializersModule {
                polymorphic(baseClass = SearchSet::class) {
                    subclass(SearchSet.Standard::class)
                    subclass(SearchSet.OnlyFree::class)
                    subclass(SearchSet.TvSeries::class)
                    // Unknown set names fall back to Standard.
                    defaultDeserializer { SearchSet.Standard.serializer() }
                }
            }
        }

        data class SearchBooks(val query: String, val searchSet: SearchSet, val offset: Int) : SearchAction()

        /**
         * These fields carry back the query, set and offset from the SearchBooks request.
         */
        data class SearchBooksResult(
            val originalQuery: String,
            val originalSearchSet: SearchSet,
            val result: FableResult<List<Book>>,
            val offset: Int,
        ) : SearchAction()

        data class SearchBookSeriesResult(
            val originalQuery: String,
            val originalSearchSet: SearchSet,
            val result: FableResult<List<BookSeries>>,
            val offset: Int,
        ) : SearchAction()
    }

    sealed class ShareAction : FableAction() {
        /**
         * The defaulted anchor comes before clipLabel and text, so a call that leaves it out must
         * pass those two by name.
         */
        data class CopyTextToClipboard(
            val snackbarAnchor: View? = null,
            val clipLabel: TextResource,
            val text: TextResource,
        ) : ShareAction()
    }
}
