/*
 * Holds what the poll detail screen shows; pollOptions defaults to an empty list, hasExpired to
 * false, and pollData may be null.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import co.lanvizo.data.PollData

data class PollDetailUIState(
    val pollQuestion: String,
    val expiresAt: String,
    val pollOptions: List<PollData.GenericPollOption> = ArrayList(),
    val hasVoted: Boolean,
    val pollType: String,
    val hasExpired: Boolean = false,
    val isLoading: Boolean,
    val voteButtonEnabled: Boolean,
    val pollData: PollData?,
)
