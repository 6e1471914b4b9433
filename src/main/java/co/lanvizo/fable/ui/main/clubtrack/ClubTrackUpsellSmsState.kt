/*
 * Holds the SMS form's validity flag, the offered phone regions, the chosen region and the typed
 * number.
 */
package co.lanvizo.fable.ui.main.clubtrack

import co.lanvizo.fable.ui.main.util.PhoneRegion

data class ClubTrackUpsellSmsState(
    val isValid: Boolean = false,
    val regions: List<PhoneRegion> = listOf(),
    val selectedRegion: PhoneRegion? = null,
    val number: String? = ""
)
