package co.lanvizo.core

import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory
import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input default to empty; Java serialization also needs contents
 * serializable.
 */
@Serializable
data class Reviews(
    val reviewTags: Map<String, ReviewTag> = emptyMap(),
    val categorizedTags: List<ReviewTagCategory> = emptyList(),
) : java.io.Serializable
