/*
 * Packs the club, current picks, offered genres and an optional pick cap into one serializable
 * dialog argument.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import co.lanvizo.data.Club
import co.lanvizo.data.GenreWithCount
import java.io.Serializable

data class GenreBundle(
    val club: Club?,
    val selectedGenres: Set<GenreWithCount>?,
    val allAvailableGenres: Set<GenreWithCount>,
    val maxLimit: Int? = null,
): Serializable
