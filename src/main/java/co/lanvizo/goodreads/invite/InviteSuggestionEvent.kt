/*
 * Lists, as a sealed set, the events the invite suggestion screen sends, so a `when` over them can
 * be exhaustive.
 */
package co.lanvizo.goodreads.invite

import co.lanvizo.data.UserSuggestion

sealed interface InviteSuggestionEvent {
	data object Close : InviteSuggestionEvent

	data class Start(val jobId: String?) : InviteSuggestionEvent

	data class Invite(val suggestion: UserSuggestion) : InviteSuggestionEvent
	/**
	 * The url may be null, so a handler must cope with having no profile link.
	 */
	data class OpenGoodReadsProfile(val url: String?) : InviteSuggestionEvent
}
