/*
 * Holds the club list's filter state as two boolean toggles, a sort, a genre filter and a language
 * filter, serializable through both kotlinx and Java. build creates each filter, taking its genre
 * and language selections from Common.state.clubs, and the query methods read the enabled fields
 * to decide default and featured behavior.
 */
package co.lanvizo.data

import co.lanvizo.common.Common
import kotlinx.serialization.Serializable

@Serializable
data class ClubFilters(
    val books: ClubFilter.BooleanFilter,
    val tvShows: ClubFilter.BooleanFilter,
    val sort: ClubFilter.SortFilter,
    val genres: ClubFilter.GenresFilter,
    val language: ClubFilter.LanguagesFilter,
) : java.io.Serializable {

    companion object {
        fun build(
            bookGenres: Set<GenreWithCount>,
            tvShowGenres: Set<GenreWithCount>,
            allAvailableLanguages: Set<ClubLanguage>,
        ): ClubFilters {
            // Every book and TV genre is available; equal entries collapse in the set union.
            return ClubFilters(
                books = ClubFilter.BooleanFilter(),
                tvShows = ClubFilter.BooleanFilter(),
                sort = ClubFilter.SortFilter(),
                genres = ClubFilter.GenresFilter(
                    bookGenres = bookGenres,
                    tvShowGenres = tvShowGenres,
                    allAvailableGenres = bookGenres + tvShowGenres,
                    enabled = Common.state.clubs.fteGenres,
                ),
                language = ClubFilter.LanguagesFilter(
                    allAvailableLanguages = allAvailableLanguages,
                    enabled = Common.state.clubs.fteLanguage,
                )
            )
        }
    }

    fun allFilters(): List<ClubFilter> {
        return listOf(books, tvShows, genres, language, sort)
    }

    /**
     * True when nothing is selected, or when both books and tvShows are enabled whatever the genre
     * or language choice; for example, both toggles on plus one genre still counts as default.
     */
    fun isDefault(): Boolean {
        return (!books.enabled && !tvShows.enabled && genres.enabled.isEmpty() && language.enabled.isEmpty()) ||
                (books.enabled && tvShows.enabled)
    }

    fun shouldExposeFeatured(): Boolean {
        return !books.enabled && !tvShows.enabled && genres.enabled.isEmpty()
    }

    /**
     * True only when FEATURED ordering is chosen but featured cannot be shown, for example books
     * enabled with FEATURED sort.
     */
    fun shouldFakeLatestActivitySort(): Boolean {
        return sort.ordering == ClubOrdering.FEATURED && !shouldExposeFeatured()
    }
}
