/*
 * Defines five license states as serializable singleton objects, so a when over this sealed class
 * can be exhaustive.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class LicenseState {
	@Serializable
	object Unknown : LicenseState()
	@Serializable
	object NeedsUpdate : LicenseState()
	@Serializable
	object Complete : LicenseState()
	@Serializable
	object Error : LicenseState()
	@Serializable
	object Requesting : LicenseState()
}
