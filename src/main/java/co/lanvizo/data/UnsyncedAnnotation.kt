/*
 * Serializable record of an annotation change awaiting sync.
 */
package co.lanvizo.data

import co.lanvizo.core.SyncType
import co.lanvizo.data.annotations.AnnotationRequest
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class UnsyncedAnnotation(
    @Polymorphic val annotation : AnnotationRequest?,
    val syncType: SyncType,
    val id: String,
    val updatedAt: String,
)
