/*
 * Holds the muted-and-blocked screen's user and book block lists, string revert sets, nullable
 * next-page values and loading flags. Every field defaults to empty, null or false.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import co.lanvizo.data.BookBlock
import co.lanvizo.data.UserBlock

data class ManageMutedAndBlockedState(
    val removedUserBlocks: List<UserBlock> = listOf(),
    val userReverts: Set<String> = setOf(),
    val userBlocks: List<UserBlock> = listOf(),
    val nextUserPage: String? = null,
    val userLoading: Boolean = false,
    val bookBlocks: List<BookBlock> = listOf(),
    val bookReverts: Set<String> = setOf(),
    val nextBookPage: String? = null,
    val bookLoading: Boolean = false,
)
