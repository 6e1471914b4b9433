/*
 * Pairs an optional user with an optional join date string.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Member(val user: User? = null, val date_joined: String? = null): java.io.Serializable
