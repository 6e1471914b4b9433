/*
 * Sealed set of events the poll detail screen sends to its view model, from page start through
 * votes and taps.
 */
package co.lanvizo.fable.ui.main.rooms.polls

sealed class PollDetailEvent {
    data class OnPageStarted(val clubId: String, val pollId: String) : PollDetailEvent()
    data class OnVoteClicked(val choiceId: String) : PollDetailEvent()
    data class OnChoiceClicked(val choiceId: String) : PollDetailEvent()
    data class OnBookCoverClicked(val bookId: String) : PollDetailEvent()
}
