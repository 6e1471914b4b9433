/*
 * Immutable, serializable pair of club and club-book ids; create returns null unless both ids are
 * present.
 */
package co.lanvizo.redux

import kotlinx.serialization.Serializable

@Serializable
data class ClubData(val clubId: String, val clubBookId: String) : java.io.Serializable {
    companion object {
        fun create(clubId: String?, clubBookId: String?) = if (clubId == null || clubBookId == null) null else ClubData(clubId, clubBookId)
    }
}
