/*
 * Extension turning a string into a primitive serial descriptor of the given kind, using the
 * string itself as the serial name.
 */
@file:JvmName("PropertyKt")

package co.lanvizo.core.reader.data

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

internal fun String.serialDescriptor(kind: PrimitiveKind): SerialDescriptor =
    PrimitiveSerialDescriptor(this, kind)
