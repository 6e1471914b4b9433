/*
 * Holds a license's state, device details and dates, with dates kept as unparsed strings; every
 * field has a default, so License() builds a record whose id is UNKNOWN_ID.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class License(
    override val id: String = UNKNOWN_ID,
    val active: Boolean? = null,
    /**
     * license creation date
     */
    val created_at: String? = null,
    val device_model: String? = null,
    val device_name: String? = null,
    /**
     * date when the license was last used
     */
    val last_used_at: String? = null
) : Identifiable, java.io.Serializable {

    companion object {
        /**
         * Default id, so a License built without one still has a non-null id for Identifiable.
         */
        const val UNKNOWN_ID = "unknown"
    }
}
