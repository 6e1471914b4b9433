package co.lanvizo.client

import kotlinx.serialization.Serializable

/**
 * Request bodies nest here; their snake_case property names serve as the JSON keys, so renaming a
 * property changes the serialized field.
 */
interface FableApi {

    // Updates the info of a club
    @Serializable
    data class PatchClubInfoRequest(
        val title: String?,
        val about_us: String?,
        val theme: String?,
        val genre_ids: List<String>?,
        val language: List<String>?,
    ) : java.io.Serializable

    // Updates the access of a club
    @Serializable
    data class PatchClubAccessRequest(
        val access_type: String,
    ) : java.io.Serializable

    // Updates the current book of a club
    @Serializable
    data class PatchClubBookRequest(
        val current_book_id: String,
    ) : java.io.Serializable

}
