package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * The person who put a Folio together. Every key may be absent; html_bio, when present, is shown
 * in place of bio.
 */
@Serializable
data class Curator(
    val display_name: String? = null,
    val image: String? = null,
    val subtitle: String? = null,
    val pronouns: String? = null,
    val bio: String? = null,
    val html_bio: String? = null
) : java.io.Serializable
