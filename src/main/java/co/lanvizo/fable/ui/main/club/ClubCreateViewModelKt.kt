/*
 * Copies the id, name, type and non_fiction of a GenreWithCount into a new Genre.
 */
@file:JvmName("ClubCreateViewModelKt")

package co.lanvizo.fable.ui.main.club

import co.lanvizo.data.Genre
import co.lanvizo.data.GenreWithCount

fun GenreWithCount.toGenre(): Genre = Genre(id, name, type, non_fiction)
