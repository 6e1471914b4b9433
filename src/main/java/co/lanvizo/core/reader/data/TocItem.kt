package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/// A table of contents item.
@Serializable
data class TocItem(
    val title: String,
    val href: String,
    val cfi: String?,
    val roomId: String?,
    val wordCount: Int?
)
