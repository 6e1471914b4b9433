package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * The user shown for a poll vote; every key may be absent.
 */
@Serializable
data class VoterUser(
    val id: String? = null,
    val display_name: String? = null,
    val pic_resize: String? = null
) : java.io.Serializable
