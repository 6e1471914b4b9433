/*
 * Holds optional highlight settings that can be encoded either with kotlinx.serialization or with
 * Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from decoded input stays null, keeping "not set"
 * apart from false or zero.
 */
@Serializable
data class HighlightOptions(
    val removeElements: Boolean? = null,
    val restoreUnmatched: Boolean? = null,
    val matchDistance: Int? = null,
    val matchEnabled: Boolean? = null,
    val timeLimit: Int? = null,
    val deserializeGrouped: Boolean? = null,
    val debugHighlights: Boolean? = null,
    val deserializeAll: Boolean? = null
) : java.io.Serializable
