/*
 * Serializable entry that pairs a title with a location, a preview flag, and an optional style and
 * id.
 */
package co.lanvizo.fablereader.ui.reader2

import kotlinx.serialization.Serializable

@Serializable
data class ContentItem(
    val title: String,
    val location: String,
    val notInPreview: Boolean,
    val style: String? = null,
    val id: String = ""
)
