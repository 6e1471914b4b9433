package co.lanvizo.data

import kotlinx.serialization.Serializable

//Folio Data Class
@Serializable
data class Folio (
    val cover_image: String? = null,
    val created_at: String? = null,
    val creator: String? = null,
    val creator_statement: String? = null,
    val description: String? = null,
    val id: String? = null,
    val name: String? = null,
    val curator: Curator? = null,
    val short_description: String? = null,
    val main_description: String? = null,
    val html_main_description: String? = null,
    val color: String? = null,
    val secondary_image: String? = null,
    val membership_required: Boolean? = null,
    val publish_at: String? = null,
    val archive_at: String? = null,
    val archived: Boolean? = null,
    val audio: String? = null,
    val audio_title: String? = null,
    val audio_duration: Int? = null
) : java.io.Serializable
