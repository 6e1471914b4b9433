/*
 * Holds flag settings as one immutable value, encodable by both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding fills absent keys with false, null or empty sets.
 */
@Serializable
data class FeatureFlags(
    val debugRevenueCatOffering: Boolean = false,
    val customRevenueCatOffering: String? = null,
    val remoteFlags: Set<String> = emptySet(),
    val onFlags: Set<String> = emptySet(),
    val offFlags: Set<String> = emptySet(),
) : java.io.Serializable
