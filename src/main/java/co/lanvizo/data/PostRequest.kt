/*
 * Bundles a post's text, book, quote and audience ids, optional club and image, and a spoiler flag
 * into one value that kotlinx.serialization encodes under these property names.
 */
package co.lanvizo.data

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is experimental; every property except club_id and
 * image lacks a default, so callers must supply each one.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PostRequest(
    val body: String,
    val book_ids: List<String>,
    // Always written, even when left at the default null
    @EncodeDefault
    val club_id: String? = null,
    val contains_spoilers: Boolean,
    @EncodeDefault
    val image: String? = null,
    val quote_ids: List<String>,
    val audience: List<String>
) : java.io.Serializable
