/*
 * Holds the catalogue and ownership data for a book the user owns or is sampling, decoded with
 * kotlinx.serialization, and converts it to a plain Book by copying the shared fields. Status
 * strings map to the enum in two places: through the serial names during JSON decoding, and
 * through getStatus for stored strings, which falls back to Unknown. The file-level JVM name
 * groups these top-level helpers under one Java class.
 */
@file:JvmName("OwnedBookStatusHelpers")

package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and isbn are required, so sparse JSON still decodes; a missing status decodes as Owned.
 */
@Serializable
data class OwnedBook(
    override val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val cover_image: String? = null,
    val cover_image_small: String? = null,
    val published_date: String? = null,
    val imprint: String? = null,
    val isbn: String,
    val source: String? = null,
    val description: String? = null,
    val authors: List<Author>? = null,
    val price_usd: String? = null,
    val page_count: Int? = null,
    val chapter_count: Int? = null,
    val subjects: List<List<String>>? = null,
    val can_download: Boolean? = null,
    val fable_summary: String? = null,
    val background_color: String? = null,
    val owned_at: String? = null,
    val url: String? = null,
    val status: Status = Status.Owned,
    val is_free: Boolean? = null,
    val can_purchase: Boolean? = null,
    val has_preview: Boolean = false,
    val preview_end_cfi: String? = null,
    val review_average: Float? = null,
    val review_count: Int? = null,
    val cover_image_resize: String? = null,
    val audiobook: String? = null,
    val audio_playlist: String? = null,
    val tropes: List<String>? = null,
    val calculated_fields: CalculatedFields? = null,
) : java.io.Serializable, Identifiable {

    /**
     * A null is_free counts as not free, so only an explicit true returns true.
     */
    fun isFree(): Boolean = is_free == true

    /**
     * A Sample arrives on the wire as "preview", not "sample".
     */
    fun isSample(): Boolean = status == Status.Sample

    /**
     * Copies every shared field by name, but owned_at and status are not passed, so ownership
     * state is lost in the resulting Book.
     */
    fun toRegularBook(): Book {
        return Book(
            authors = this.authors,
            background_color = this.background_color,
            cover_image = this.cover_image,
            cover_image_small = this.cover_image_small,
            cover_image_resize = this.cover_image_resize,
            can_download = this.can_download,
            description = this.description,
            id = this.id,
            imprint = this.imprint,
            isbn = this.isbn,
            published_date = this.published_date,
            source = this.source,
            subtitle = this.subtitle,
            title = this.title,
            price_usd = this.price_usd,
            page_count = this.page_count,
            chapter_count = this.chapter_count,
            subjects = this.subjects,
            is_free = this.is_free,
            can_purchase = this.can_purchase,
            fable_summary = this.fable_summary,
            url = this.url,
            audio_playlist = this.audio_playlist,
            audiobook = this.audiobook,
            has_preview = this.has_preview,
            preview_end_cfi = this.preview_end_cfi,
            review_average = this.review_average,
            review_count = this.review_count,
            calculated_fields = this.calculated_fields,
            tropes = this.tropes
        )
    }

    /**
     * Each value matches its SerialName, so getStatus and JSON decoding agree; for example,
     * "preview" becomes Sample either way.
     */
    @Serializable
    enum class Status(val value: String) {
        @SerialName("preview")
        Sample("preview"),

        @SerialName("owned")
        Owned("owned"),

        @SerialName("unknown")
        Unknown("unknown")
    }

}

/**
 * Reads a stored status string back as its [OwnedBook.Status]; an unrecognised value is Unknown.
 */
fun String.getStatus(): OwnedBook.Status =
    OwnedBook.Status.entries.firstOrNull { it.value == this } ?: OwnedBook.Status.Unknown

/**
 * Without this name, Java would see two static getStatus(String) methods in
 * OwnedBookStatusHelpers, and the signatures would clash.
 */
@JvmName("statusOf")
fun getStatus(status: String): OwnedBook.Status = status.getStatus()
