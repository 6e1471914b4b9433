/*
 * Carries an optional summary that decodes to null when the field is missing.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class MetaData(val summary: String? = null) : java.io.Serializable
