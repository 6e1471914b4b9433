/*
 * Holds an optional license list, serializable by kotlinx.serialization and by Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LicensesResponse(val licenses: List<License>? = null): java.io.Serializable
