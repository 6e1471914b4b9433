/*
 * Holds a price as a Float unit amount, type, bundle and an optional club.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FablePrice(
    val unit_amount: Float,
    val type: String,
    val bundle: FableBundle,
    val club: String? = null
): java.io.Serializable {

}
