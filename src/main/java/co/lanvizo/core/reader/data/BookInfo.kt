/*
 * Serializable book record of metadata, manifest and spine; preview and toc fall back to null when
 * omitted.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class BookInfo(
    val meta: BookMetadata,
    val manifest: List<ManifestItem>,
    val spine: List<SpineItem>,
    val preview: Preview? = null,
    val toc: List<TocItem>? = null,
)
