/*
 * Snapshot of reading progress, serializable by both kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing status decodes as READING.
 */
@Serializable
data class ReadingProgress(
    val current_percentage: Int? = null,
    val current_page: Int? = null,
    val page_count: Int? = null,
    val status: ReadingStatus = ReadingStatus.READING,
    val social_accounts: List<String> = emptyList(),
) : java.io.Serializable
