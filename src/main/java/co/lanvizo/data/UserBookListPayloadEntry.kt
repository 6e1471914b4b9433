/*
 * Holds one user book list as it is decoded from a serialized payload and maps it to the
 * UserBookListV2 model. Every property has a default, so keys missing from the payload still
 * decode. The mapping passes most fields across unchanged, parses the color string and turns the
 * timestamp into epoch seconds.
 */
package co.lanvizo.data

import co.lanvizo.utils.parseAsColor
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * The class is annotated for kotlinx decoding and also implements java.io.Serializable, so
 * instances can also go through Java serialization.
 */
@Serializable
data class UserBookListPayloadEntry(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val cover_image: String = "",
    val background_color: String = "#000000",
    val updated_at: String = "",
    val count: Int = 0,
    val privacy: String = "",
    val type: String = "",
    val system_type: UserBookListV2.SystemType? = null,
    val media_type: MediaType? = null,
    val url: String? = null,
    val user_uuid: String = "",
    val user_liked: Boolean = false,
    val counters: ActivityCountsWrapper? = null
) : java.io.Serializable {

    /**
     * Computed from type alone, not from system_type. The comparison is exact and case-sensitive,
     * so "System" gives false.
     */
    val isSystem: Boolean get() = type == "system"

    /**
     * A blank updated_at gives updatedAt 0. Any other value must be an ISO-8601 offset date-time,
     * or OffsetDateTime.parse throws. A null lastViewed also becomes 0.
     */
    fun toUserBookListV2(lastViewed: Long? = null) = UserBookListV2(
        id = id,
        name = name,
        description = description,
        coverImage = cover_image,
        backgroundColor = background_color.parseAsColor(),
        updatedAt = if (updated_at.isNotBlank()) OffsetDateTime.parse(updated_at).toInstant().epochSecond else 0,
        count = count,
        type = type,
        systemType = system_type,
        mediaType = media_type,
        userId = user_uuid,
        lastViewed = lastViewed ?: 0,
        counters = counters,
        user_liked = user_liked,
        privacy = privacy,
        url = url
    )
}
