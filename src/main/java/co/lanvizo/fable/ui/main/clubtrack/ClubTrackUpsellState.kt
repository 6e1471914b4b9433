/*
 * Groups the upsell screen's track, offer, closing-date text, header and SMS form; every field
 * defaults to null, so a bare instance holds none of them.
 */
package co.lanvizo.fable.ui.main.clubtrack

import co.lanvizo.data.ClubTrack
import co.lanvizo.data.FableOffer
import co.lanvizo.textresource.TextResource

data class ClubTrackUpsellState(
    val track: ClubTrack? = null,
    val offer: FableOffer? = null,
    val registrationCloseDate: TextResource? = null,
    val headerState: ClubTrackUpsellHeaderState? = null,
    val smsState: ClubTrackUpsellSmsState? = null
)
