/*
 * Defines the closed set of events a club track upsell screen can emit: phone number edits, start
 * with a club and track, club state refreshes, sharing, sending an SMS and going back.
 */
package co.lanvizo.fable.ui.main.clubtrack

import android.content.Context
import co.lanvizo.core.ClubEntry
import co.lanvizo.data.Club
import co.lanvizo.fable.ui.main.util.PhoneRegion

sealed class ClubTrackUpsellEvent {
    /**
     * Both fields default to null, so either one may be omitted.
     */
    data class PhoneNumberUpdate(val region: PhoneRegion? = null, val number: String? = null)
        : ClubTrackUpsellEvent()
    data class OnStart(val club: Club, val clubTrackId: String, val countryCode: String)
        : ClubTrackUpsellEvent()
    data class ClubStateUpdate(val userClubsMap: Map<String, ClubEntry>) : ClubTrackUpsellEvent()
    data class ShareClub(val context: Context, val shareText: String) : ClubTrackUpsellEvent()
    object SendSms : ClubTrackUpsellEvent()
    object Back : ClubTrackUpsellEvent()
}
