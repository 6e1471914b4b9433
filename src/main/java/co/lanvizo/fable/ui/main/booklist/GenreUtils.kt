/*
 * Builds the genre list for a media type by reading the app state repository's club genres and
 * converting each entry to a Genre.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Genre
import co.lanvizo.data.MediaType
import co.lanvizo.fable.ui.main.club.toGenre

class GenreUtils(
	val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
) {
	/**
	 * Book and watch read separate repository lists, while null or any other media type gives an
	 * empty list.
	 */
	fun getGenres(mediaType: MediaType?): List<Genre> = when (mediaType) {
		MediaType.book -> appStateRepository.getClubGenres().map { it.toGenre() }.toList()
		MediaType.watch -> appStateRepository.getClubTvGenres().map { it.toGenre() }.toList()
		else -> listOf()
	}
}
