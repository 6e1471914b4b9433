/*
 * Holds highlights in three maps keyed by highlight id (unsynced, synced and merged), each empty
 * by default.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

typealias AnyHighlightId = String

@Serializable
data class ReaderHighlights(
    val unsynced: Map<AnyHighlightId, UnsyncedReaderHighlight> = mapOf(),
    val synced: Map<AnyHighlightId, SyncedReaderHighlight> = mapOf(),
    val merged: Map<AnyHighlightId, ReaderHighlightImpl> = mapOf(),
) : java.io.Serializable
