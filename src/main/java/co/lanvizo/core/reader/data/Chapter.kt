/*
 * Chapter record that both kotlinx.serialization and Java serialization can encode; absent counts
 * default to zero.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class Chapter(
    val id: String,
    val title: String,
    val page_count: Int = 0,
    val reading_time: Int = 0,
    val cfi: String,
    val toc_href: String? = null,
): java.io.Serializable
