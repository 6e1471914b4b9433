/*
 * Serializable product bundle priced in USD, with extensions that count its books and trim its
 * price.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class FableBundle(
    override val id: String,
    val name: String,
    val price_usd: String,
    val product_list: List<FableProduct> = listOf(),
) : java.io.Serializable, Identifiable

/**
 * Counts products whose type matches BOOK's type; an empty product list gives zero.
 */
val FableBundle.numBooks: Int
    get() = product_list.count { it.product_type == FableProduct.Companion.Type.BOOK.type }

/**
 * "12.00" becomes "12", but "12.50" stays unchanged.
 */
val FableBundle.priceString
    get() = price_usd.removeSuffix(".00")
