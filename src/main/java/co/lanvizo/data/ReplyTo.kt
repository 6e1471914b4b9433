/*
 * Refers to a parent item by id and raw type string, optionally with its content; type_2 parses
 * that string again through ThreadParentType.from on every read.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class ReplyTo(
    override val id: String,
    val type: String,
    val content: String? = null
) : Identifiable, java.io.Serializable {
    /** The [type] string parsed into a [ThreadParentType]. */
    val type_2: ThreadParentType?
        get() = ThreadParentType.from(type)
}
