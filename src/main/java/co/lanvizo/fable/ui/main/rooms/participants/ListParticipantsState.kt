/*
 * Holds the voter list, loading flags and next-page URL for the participants sheet.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import co.lanvizo.data.Voter

data class ListParticipantsState(
    val nextUrl: String? = null,
    val isLoading: Boolean,
    val isLoadingNextPageOfBooks: Boolean = false,
    val pollVoters: List<Voter>,
)
