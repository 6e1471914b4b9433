/*
 * Club book record decoded from JSON with snake_case keys, which can be converted to a ClubBook.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClubBookDescription(
    override val id: String,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("start_milestone") val startMilestone: String? = null,
) : Identifiable, java.io.Serializable {

    /**
     * Copies only the id, so createdAt and startMilestone are dropped.
     */
    fun toClubBook() : ClubBook {
        return ClubBook(id = id)
    }
}
