/*
 * Wraps the offer list so it serializes as one object with an offers field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FableOffers(
    val offers: List<FableOffer>
): java.io.Serializable {
}
