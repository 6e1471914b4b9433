package co.lanvizo.data

import kotlinx.serialization.KSerializer

/**
 * An attribute of an object, identified by its serial name and element index.
 */
sealed class Property<T>(
    val serialName: String,
    val index: Int,
    val serializer: KSerializer<T>,
)
