/*
 * Models a club-settings analytics event whose only property maps KEY_CLUB_ID to the club id; the
 * companion holds an attempt title and a confirmed title for both the public and private toggles.
 */
package co.lanvizo.data

data class ReadingClubSettingsEvent(
    override val title: String,
    val clubId: String
): AnalyticsEvent(
    title=title,
    properties=mapOf(
        KEY_CLUB_ID to clubId
    )
) {
    companion object {
        const val KEY_CLUB_ID = "club_id"

        const val EVENT_PUBLIC_CONFIRMED = "club_toggled_public_confirmed"
        const val EVENT_PRIVATE_CONFIRMED = "club_toggled_private_confirmed"

        const val EVENT_TOGGLED_PUBLIC = "club_toggled_public_attempt"
        const val EVENT_TOGGLED_PRIVATE = "club_toggled_private_attempt"
    }
}
