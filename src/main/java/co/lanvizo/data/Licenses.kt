/*
 * Wraps an optional LicensesResponse, null by default, serializable by kotlinx and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Licenses(
    val response: LicensesResponse? = null
) : java.io.Serializable
