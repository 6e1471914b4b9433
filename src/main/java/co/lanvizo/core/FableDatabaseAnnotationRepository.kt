/*
 * Stores reading annotations in a local SQLDelight database, split across two tables. The
 * unsynced_annotation table holds local edits not yet sent, keyed by temp_id. The
 * grouped_annotation_unique table holds rows built from server responses. Reads can be one-off
 * lists, or Flows that re-run the query when the table changes. getMergedAnnotationsByClubBookId
 * combines both tables into one AnnotationResponse list for a club book.
 */
package co.lanvizo.core

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import co.lanvizo.common.Common
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.annotations.type
import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Grouped_annotation_unique
import co.lanvizo.sqldelight.Unsynced_annotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString

class FableDatabaseAnnotationRepository(private val appDatabase: AppDatabase) : DatabaseAnnotationRepository {

    override suspend fun insertOrReplace(unsyncedAnnotation: UnsyncedAnnotation) {
        // The delete and insert run in one transaction, so a reader never sees the old row gone
        // without the new one written. A failed insert also rolls back the delete.
        return appDatabase.transaction {
            // The old row is looked up by the local id, which is also the new row's temp_id.
            val tempId = unsyncedAnnotation.id
            appDatabase.unsyncedAnnotationQueries.deleteByTempId(tempId)

            // Precondition: annotation and its type key must be non-null, or the !! operators
            // throw before any row is written. club_book_ids is stored as one JSON-encoded string
            // rather than as separate rows.
            appDatabase.unsyncedAnnotationQueries.insert(
                annotation_type = unsyncedAnnotation.annotation?.type()?.key!!,
                club_book_ids = Common.json.encodeToString(unsyncedAnnotation.annotation!!.club_book_ids),
                book_id = unsyncedAnnotation.annotation.book_id,
                cfi = unsyncedAnnotation.annotation.cfi,
                annotated_text = unsyncedAnnotation.annotation.annotated_text,
                key = unsyncedAnnotation.annotation.key?.value,
                temp_id = unsyncedAnnotation.id,
                color = unsyncedAnnotation.annotation.color,
                sync_type = unsyncedAnnotation.syncType.name,
                updated_at = unsyncedAnnotation.updatedAt
            )
        }
    }

    override suspend fun addAnnotationsToDb(
        annotations: List<AnnotationResponse>,
        originalUnsyncedAnnotation: UnsyncedAnnotation?
    ) {
        // Each response is inserted on its own, outside a transaction, so a failure part-way
        // leaves the earlier rows written. These rows keep the response's user_annotation_id.
        annotations.forEach() { annotation ->
            appDatabase.groupedAnnotationUniqueQueries.insert(
                id = annotation.id,
                book_id = annotation.book_id,
                club_book_id = annotation.club_book_id,
                cfi = annotation.cfi,
                annotated_text = annotation.annotated_text,
                key = annotation.key,
                color = annotation.color,
                participant_count = annotation.participant_count.toLong(),
                is_participant = annotation.is_participant.toLong(),
                type = annotation.type(),
                updated_at = annotation.updated_at,
                user_annotation_id = annotation.user_annotation_id
            )
        }
    }

    /**
     * executeAsList reads once and returns an empty list when nothing matches.
     */
    override suspend fun getAnnotationsByClubBookId(clubBookId: String): List<Grouped_annotation_unique> {
        return appDatabase.groupedAnnotationUniqueQueries.selectByClubBookId(clubBookId).executeAsList()
    }

    override suspend fun getAnnotationsByClubBookIdFlow(clubBookId: String): Flow<List<Grouped_annotation_unique>> {
        // asFlow emits again each time the queried table changes. mapToList runs the query on
        // Dispatchers.IO, so collectors get a fresh full list on every change.
        return appDatabase.groupedAnnotationUniqueQueries.selectByClubBookId(clubBookId).asFlow().mapToList(Dispatchers.IO)
    }

    override suspend fun getAnnotationsByIdAndClubBookId(
        id: String,
        clubBookId: String
    ): List<Grouped_annotation_unique> {
        return appDatabase.groupedAnnotationUniqueQueries.selectByIdAndClubBookId(id, clubBookId).executeAsList()
    }

    override suspend fun getAnnotationsByIdAndClubBookIdFlow(
        id: String,
        clubBookId: String
    ): Flow<List<Grouped_annotation_unique>> {
        return appDatabase.groupedAnnotationUniqueQueries.selectByIdAndClubBookId(
            id,
            clubBookId
        ).asFlow().mapToList(Dispatchers.IO)
    }

    override suspend fun getUnsyncedAnnotations(): List<Unsynced_annotation> {
        return appDatabase.unsyncedAnnotationQueries.selectAll().executeAsList()
    }

    override suspend fun getUnsyncedAnnotation(tempId: String): Unsynced_annotation? {
        // executeAsOneOrNull gives null when no row has this temp_id.
        return appDatabase.unsyncedAnnotationQueries.selectByTempId(tempId).executeAsOneOrNull()
    }


    override suspend fun deleteUnsyncedAnnotation(tempId: String) {
        // This removes only the local pending copy and leaves rows in grouped_annotation_unique
        // untouched.
        appDatabase.unsyncedAnnotationQueries.deleteByTempId(tempId)
    }

    override suspend fun getMergedAnnotationsByClubBookId(clubBookId: String): List<AnnotationResponse> {
        // Both tables are read inside one transaction, so the saved and unsynced halves come from
        // the same database state.
        return appDatabase.transactionWithResult {
            val savedAnnotations =
                appDatabase.groupedAnnotationUniqueQueries.selectByClubBookId(clubBookId).executeAsList()
            val unsyncedAnnotations =
                appDatabase.unsyncedAnnotationQueries.selectByClubBookId("%$clubBookId%").executeAsList()
            val mergedAnnotations = mutableListOf<AnnotationResponse>()

            // Saved rows come first in the result, each mapped to exactly one AnnotationResponse.
            savedAnnotations.forEach {
                mergedAnnotations.add(it.toAnnotation())
            }

            // One unsynced row can expand into several annotations through addAll. For example, 2
            // saved rows plus one unsynced row yielding 3 annotations give a list of 5.
            unsyncedAnnotations.forEach {
                mergedAnnotations.addAll(it.toUnsyncedAnnotation().toAnnotations())
            }
            mergedAnnotations
        }
    }

    override suspend fun deleteAnnotation(annotationId: String) {
        appDatabase.groupedAnnotationUniqueQueries.deleteAnnotationById(annotationId)
    }

    override suspend fun deleteAllClubBookAnnotations(clubBookId: String) {
        appDatabase.groupedAnnotationUniqueQueries.deleteAllClubBookAnnotations(clubBookId)
    }

    override suspend fun deleteAnnotationsByIdAndClubBookId(id: String, clubBookId: String) {
        appDatabase.groupedAnnotationUniqueQueries.deleteByIdAndClubBookId(id, clubBookId)
    }
}
