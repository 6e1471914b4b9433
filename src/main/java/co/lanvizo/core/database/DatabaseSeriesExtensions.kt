/*
 * Converts a database Series row into a BookSeries, decoding its JSON-text columns (authors,
 * genres, trailers, networks, season data) with the shared Common.json instance. Each list field
 * becomes empty when its column is null or holds JSON null, a missing item count becomes 0, and an
 * unrecognised media type falls back to book.
 */
package co.lanvizo.core.database

import co.lanvizo.common.Common
import co.lanvizo.data.BookSeries
import co.lanvizo.data.GenreWrapper
import co.lanvizo.data.MediaType
import co.lanvizo.data.SeasonZero
import co.lanvizo.sqldelight.Series
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

fun Series.toFableBookSeries(): BookSeries {
  return BookSeries(
    id = id,
    authors = authors?.let {
      // A null column and a stored JSON null both give an empty list, while malformed JSON makes
      // decodeFromString throw.
      Common.json.decodeFromString(ListSerializer(String.serializer()).nullable, it) ?: emptyList()
    } ?: emptyList(),
    title = title,
    itemCount = item_count?.toInt() ?: 0,
    contentRating = content_rating,
    mediaType = MediaType.fromDbName(media_type) ?: MediaType.book,
    first_published_date = first_published_date,
    coverImage = cover_image,
    background_color = background_color,
    description = description,
    genres = genres?.let {
      Common.json.decodeFromString(ListSerializer(GenreWrapper.serializer()).nullable, it) ?: emptyList()
    } ?: emptyList(),
    trailers = trailers?.let {
      Common.json.decodeFromString(ListSerializer(String.serializer()).nullable, it) ?: emptyList()
    } ?: emptyList(),
    networks = networks?.let {
      Common.json.decodeFromString(ListSerializer(String.serializer()).nullable, it) ?: emptyList()
    } ?: emptyList(),
    allSeasonsBook = all_seasons_book?.let {
      // Unlike the list fields, season data has no default and stays null when absent.
      Common.json.decodeFromString(SeasonZero.serializer().nullable, it)
    }
  )
}
