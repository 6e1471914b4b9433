/*
 * String extension that builds a primitive serial descriptor of the given kind, using the receiver
 * string as its serial name.
 */
@file:JvmName("PropertyKt")

package co.lanvizo.data

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

fun String.serialDescriptor(kind: PrimitiveKind): SerialDescriptor =
    PrimitiveSerialDescriptor(this, kind)
