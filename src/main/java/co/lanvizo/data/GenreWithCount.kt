/*
 * Holds a genre with an optional club count and a non-fiction flag, and can turn it into an item
 * for a multi-select dialog.
 */
package co.lanvizo.data

import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class GenreWithCount(
    override val id: String,
    val name: String,
    val club_count: Int? = null,
    val non_fiction: Boolean = false,
    val type: String
) : Identifiable, java.io.Serializable {
     /**
      * Passes id, name and the nullable club_count in that order; non_fiction and type are left
      * out.
      */
     fun toMultiSelectItem(): MultiSelectDialogSpec.MultiSelectItem = MultiSelectDialogSpec.MultiSelectItem(
         id, name, club_count
     )
}
