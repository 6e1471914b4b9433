/*
 * Models a reading-club analytics event that passes its title to AnalyticsEvent, with a property
 * map holding the club id under "club_id" and the source under "starting_from"; the companion
 * holds the title and source strings.
 */
package co.lanvizo.data

/**
 * Source defaults to an empty string, so the "starting_from" entry is sent even when no source is
 * given.
 */
data class ReadingClubEvent(
    override val title: String,
    val clubId: String,
    val source: String = ""
): AnalyticsEvent(
    title=title,
    properties=mapOf(
        "club_id" to clubId,
        "starting_from" to source
    )
) {
    companion object {
        const val CLUB_CREATED = "club_created"
        const val OPENED_CHAT = "chat_opened"
        const val ACCEPT_INVITE = "accepted_club_invite"

        const val OPENED_FROM_LIST_VIEW = "opened_reading_club_in_list_view"
        const val SOURCE_ALL_CLUBS = "all_clubs"
        const val SOURCE_YOUR_CLUBS = "user_clubs"
        const val SOURCE_PROFILE = "profile"
        const val SOURCE_BOOK_DETAILS = "book_detail"
    }
}
