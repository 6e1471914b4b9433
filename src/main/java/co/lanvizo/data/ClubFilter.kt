/*
 * Models the filters a club list can apply as a closed set of variants that kotlinx.serialization
 * encodes polymorphically, each tagged by one of the companion's type strings, and that also
 * implement java.io.Serializable. Each variant answers isEnabled from its own state, so callers
 * can test any filter without knowing its kind.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ClubFilter : java.io.Serializable {
    companion object {
        /**
         * These strings are the SerialName tags written into encoded data, so changing one stops
         * earlier encoded filters of that kind from decoding.
         */
        const val TYPE_GENRES = "genres"
        const val TYPE_LANGUAGE = "language"
        const val TYPE_BOOLEAN = "boolean"
        const val TYPE_SORT = "sort"
        const val TYPE_UNKNOWN = "unknown"
    }

    abstract fun isEnabled(): Boolean

    @Serializable
    @SerialName(TYPE_GENRES)
    data class GenresFilter(
        val bookGenres: Set<GenreWithCount>,
        val tvShowGenres: Set<GenreWithCount>,
        val allAvailableGenres: Set<GenreWithCount>,
        val enabled: Set<String> = emptySet(),
    ) : ClubFilter() {
        override fun isEnabled(): Boolean {
            return enabled.isNotEmpty()
        }

        /**
         * Joins with a bare comma, so {"3","7"} gives "3,7" and an empty set gives an empty
         * string.
         */
        fun getEnabledGenreIdList() = enabled.joinToString(",")
    }

    @Serializable
    @SerialName(TYPE_LANGUAGE)
    data class LanguagesFilter(
        val allAvailableLanguages: Set<ClubLanguage> = emptySet(),
        val enabled: Set<LanguageValue> = emptySet(),
    ) : ClubFilter() {
        override fun isEnabled(): Boolean {
            return enabled.isNotEmpty()
        }

        /**
         * joinToString's default separator is ", ", so names English and French give "English,
         * French".
         */
        fun getEnabledLanguageNameList() = enabled.map { e -> e.name }.joinToString()
    }

    @Serializable
    @SerialName(TYPE_BOOLEAN)
    data class BooleanFilter(
        val enabled: Boolean = false,
    ) : ClubFilter() {
        override fun isEnabled(): Boolean {
            return enabled
        }
    }

    @Serializable
    @SerialName(TYPE_SORT)
    data class SortFilter(
        val ordering: ClubOrdering = ClubOrdering.DEFAULT
    ) : ClubFilter() {
        override fun isEnabled(): Boolean {
            // Only an ordering other than DEFAULT counts as active.
            return ordering != ClubOrdering.DEFAULT
        }
    }

    @Serializable
    @SerialName(TYPE_UNKNOWN)
    data object UnknownFilter : ClubFilter() {
        /**
         * This variant never reports itself as enabled.
         */
        override fun isEnabled(): Boolean {
            return false
        }
    }
}
