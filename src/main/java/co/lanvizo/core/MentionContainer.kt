/*
 * Pairs a user id with a display name, serializable by kotlinx and Java.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class MentionContainer constructor(val userId: String, val displayName: String) : java.io.Serializable
