/*
 * Declares suspending storage operations for annotations, keyed by club book id and annotation id.
 * Reads come either as one-shot lists or as Flows that can emit again over time. Writes take two
 * forms: unsynced annotations keyed by a temporary id, or AnnotationResponse records.
 * addAnnotationsToDb can also be given the unsynced annotation the records relate to.
 */
package co.lanvizo.core

import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.sqldelight.Grouped_annotation_unique
import co.lanvizo.sqldelight.Unsynced_annotation
import kotlinx.coroutines.flow.Flow

interface DatabaseAnnotationRepository {

    suspend fun getAnnotationsByClubBookId(clubBookId: String): List<Grouped_annotation_unique>
    /**
     * Uses the same club book filter as above, but returns AnnotationResponse records rather than
     * grouped rows.
     */
    suspend fun getMergedAnnotationsByClubBookId(clubBookId: String): List<AnnotationResponse>
    suspend fun getAnnotationsByClubBookIdFlow(clubBookId: String): Flow<List<Grouped_annotation_unique>>
    suspend fun getAnnotationsByIdAndClubBookId(id: String, clubBookId: String): List<Grouped_annotation_unique>
    suspend fun getAnnotationsByIdAndClubBookIdFlow(id: String, clubBookId: String): Flow<List<Grouped_annotation_unique>>

    suspend fun insertOrReplace(unsyncedAnnotation: UnsyncedAnnotation)
    suspend fun addAnnotationsToDb(annotations: List<AnnotationResponse>, originalUnsyncedAnnotation: UnsyncedAnnotation? = null)
    /**
     * The result is nullable, so callers must handle a temporary id with no stored entry.
     */
    suspend fun getUnsyncedAnnotation(tempId: String): Unsynced_annotation?
    suspend fun getUnsyncedAnnotations(): List<Unsynced_annotation>
    suspend fun deleteUnsyncedAnnotation(tempId: String)
    suspend fun deleteAnnotationsByIdAndClubBookId(id: String, clubBookId: String)
    suspend fun deleteAnnotation(annotationId: String)
    suspend fun deleteAllClubBookAnnotations(clubBookId: String)
}
