package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

/**
 * Property key under which the club events of [FableAnalytics.Club] carry the club.
 */
const val CLUBS_KEY = FableAnalytics.CLUB_DATA

/**
 * A cultural club as it appears in club analytics.
 */
data class CulturalClubData(
    val id: String,
    val name: String?
) : java.io.Serializable

/**
 * The club's name as sent in club events; null when it has no name, so the key is left out.
 */
fun CulturalClubData.formatJoinedClub(): String? = name?.takeIf { it.isNotBlank() }

/**
 * A club together with the screen an action on it started from.
 */
data class ScopedCulturalClub(
    val club: CulturalClubData,
    val origin: AnalyticsOrigin
) {
    fun asProperties(): List<Pair<String, Any?>> = listOf(
        CLUBS_KEY to club.formatJoinedClub(),
        FableAnalytics.STARTING_FROM to origin.apiName
    )
}
