/*
 * Carries an import result: a required success flag and an optional id.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * The id defaults to null, so input without it still decodes; success has no default and must be
 * present.
 */
@Serializable
data class GoodReadsImportResponse(val id: String? = null, val success: Boolean) : java.io.Serializable
