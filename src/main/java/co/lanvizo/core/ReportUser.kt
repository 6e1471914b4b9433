/*
 * Bundles one message ID with the current user's ID and the reported user's ID, all as plain
 * strings.
 */
package co.lanvizo.core

data class ReportUser(
    val messageId: String,
    val currentUserId: String,
    val reportedUserId: String
)
