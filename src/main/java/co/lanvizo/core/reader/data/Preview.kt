/*
 * Serializable record holding only the CFI string where a preview ends.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class Preview(val endCfi: String)
