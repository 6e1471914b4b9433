/*
 * Converts a Genre to GenreWithCount, using defaultType's name when type is null.
 */
@file:JvmName("GenreKt")

package co.lanvizo.data

fun Genre.toGenreWithCount(defaultType: MediaType = MediaType.book) =
    GenreWithCount(id, name, non_fiction = non_fiction, type = type ?: defaultType.name)
