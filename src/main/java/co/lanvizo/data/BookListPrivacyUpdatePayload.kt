/*
 * Wraps a single privacy string, empty by default, for kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookListPrivacyUpdatePayload(
    val privacy: String = "",
) : java.io.Serializable
