/*
 * Serializable request body with an optional message id that decodes as null when the key is
 * absent.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class DeleteMessageRequest(
    val id: String? = null
)
