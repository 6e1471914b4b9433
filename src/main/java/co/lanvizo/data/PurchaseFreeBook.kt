/*
 * Serializable model whose optional book id defaults to null; it is also Java-serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseFreeBook(val book_id: String? = null): java.io.Serializable
