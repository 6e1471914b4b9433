/*
 * Holds one product entry with a quantity and primary flag, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class FableProduct(
    override val id: String,
    val quantity: Int = 0,
    val product_type: String,
    val is_primary: Boolean = false
) : java.io.Serializable, Identifiable {
    companion object {
        /**
         * Each constant carries its text form in type.
         */
        enum class Type(val type: String) {
            CLUB("Club"),
            BOOK("Book")
        }
    }
}
