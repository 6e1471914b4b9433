/*
 * Bundles an optional book id, progress, download state and room id, each defaulting to null.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class BookState(
    val bookId: String? = null,
    val progress: BookProgress? = null,
    val downloadState: BookDownloadState? = null,
    val currentRoomId: String? = null
) : java.io.Serializable
