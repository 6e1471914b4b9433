package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed subtypes are encoded polymorphically, with a class discriminator field naming the chosen
 * subtype.
 */
@Serializable
sealed interface BookListRequest : java.io.Serializable {
    /**
     * This name is the discriminator value written for this subtype.
     */
    @SerialName("multiselect")
    @Serializable
    data class MultiSelect(
        val book_id: String,
        val book_list_ids: List<String>,
        val exclude_from: List<String>? = null,
    ) : BookListRequest

    /**
     * Having no SerialName, this subtype's discriminator value is its fully qualified class name.
     */
    @Serializable
    data class RemoveFromLibrary(
        val book_id: String,
    ) : BookListRequest {
        // Serialized, but left out of equals, hashCode, toString and copy.
        val remove_from_all_lists: Boolean = true
    }
}
