/*
 * Carries one entitlement's purchase and renewal state, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent fields decode as an inactive entitlement with zero
 * dates.
 */
@Serializable
data class Entitlement(
    val id: String = "",
    val productId: String? = null,
    val active: Boolean = false,
    val originalPurchaseDate: Long = 0,
    val latestPurchaseDate: Long = 0,
    val expirationDate: Long? = null,
    val willRenew: Boolean = false
) : java.io.Serializable {

    // Constants
    companion object {
        const val BASIC = "basic"
    }
}
