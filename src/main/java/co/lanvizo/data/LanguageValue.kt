/*
 * Serializable pair of a language value and its name, also Java-serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class LanguageValue(
    val value: String,
    val name: String,
) : java.io.Serializable {
}
