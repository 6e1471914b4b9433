/*
 * Describes one offer by id, price and a country that defaults to null.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class FableOffer(
    override val id: String,
    val price: FablePrice,
    val country: String? = null,
): java.io.Serializable, Identifiable {
}
