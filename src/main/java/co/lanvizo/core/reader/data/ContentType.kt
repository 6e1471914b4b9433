/*
 * A closed set of three content kinds, each a singleton object that carries a fixed label string
 * and is serializable through its sealed parent.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
sealed class ContentType(val label: String) {
    object Contents : ContentType(label = "Contents")
    object Highlights : ContentType(label = "Highlights")
    object Notes : ContentType(label = "Notes")
}
