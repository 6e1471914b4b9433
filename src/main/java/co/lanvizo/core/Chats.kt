/*
 * Carries one timestamp, zero by default, serializable by both kotlinx and Java.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class Chats(
    val timestamp: Long = 0
) : java.io.Serializable
