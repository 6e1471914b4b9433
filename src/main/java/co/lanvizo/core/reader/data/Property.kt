/*
 * Sealed typed key pairing a serial name, an index and a KSerializer for values of T.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.KSerializer

sealed class Property<T>(
    val serialName: String,
    val index: Int,
    val serializer: KSerializer<T>
)
