/*
 * Pairs a nullable base_64 string with a LicenseState, defaulting to null and Unknown.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class LicenseKey(
  val base_64: String? = null,
  val state: LicenseState = LicenseState.Unknown
) : java.io.Serializable
