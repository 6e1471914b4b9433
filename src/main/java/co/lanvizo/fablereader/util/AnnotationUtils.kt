/*
 * Builds lists of Annotation objects for one book from the reader highlights in an AppState. The
 * lists are personal notes, personal highlights, club highlights and club discussion prompts. Each
 * function filters first and then maps with toAnnotation. All four lists drop entries without a
 * cfi, and the three highlight lists also drop deleted ones.
 */
package co.lanvizo.fablereader.util

import co.lanvizo.core.AppState
import co.lanvizo.core.getClubBookDiscussionPrompts
import co.lanvizo.core.highlights
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.ui.reader2.toAnnotation
import co.lanvizo.utils.isNotNullOrEmpty

object AnnotationUtils {
    fun getPersonalNotes(
        bookId: String?,
        bookSettings: BookSettings,
        appState: AppState,
    ): List<Annotation> =
        appState.highlights
            .filter {
                // A personal note has a non-empty note and no club book. getPersonalHighlights
                // takes the null-or-empty notes, so a highlight appears in only one of the two
                // lists.
                it.bookId == bookId && it.note.isNotNullOrEmpty() && it.clubBookId == null && !it.deleted && !it.cfi.isNullOrEmpty()
            }.map { it.toAnnotation(bookSettings) }

    fun getPersonalHighlights(
        bookId: String?,
        bookSettings: BookSettings,
        appState: AppState,
    ): List<Annotation> =
        appState.highlights
            .filter {
                it.bookId == bookId && it.note.isNullOrEmpty() && it.clubBookId == null && !it.deleted && !it.cfi.isNullOrEmpty()
            }.map { it.toAnnotation(bookSettings) }

    fun getClubHighlights(
        clubBookId: String?,
        bookSettings: BookSettings,
        appState: AppState,
    ): List<Annotation> =
        appState.highlights
            .filter {
                // A null clubBookId gives an empty list instead of matching highlights that have
                // no club book. Highlights with null content are skipped.
                clubBookId != null && it.clubBookId == clubBookId && it.content != null && !it.deleted && !it.cfi.isNullOrEmpty()
            }.map { it.toAnnotation(bookSettings, true) }

    fun getDiscussionPrompts(
        clubBookId: String?,
        appState: AppState,
    ): List<Annotation> =
        appState
            .getClubBookDiscussionPrompts(clubBookId)
            .filter {
                // Prompts without a cfi are dropped here, before mapping.
                !it.cfi.isNullOrEmpty()
            }.map { it.toAnnotation() }
}
