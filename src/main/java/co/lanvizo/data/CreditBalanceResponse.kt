/*
 * Holds a credit balance amount as Float, serializable through kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CreditBalanceResponse(
    val amount: Float
) : java.io.Serializable
