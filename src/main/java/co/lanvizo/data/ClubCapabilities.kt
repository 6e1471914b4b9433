/*
 * Holds a single invite flag, serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubCapabilities(val invite: Boolean) : java.io.Serializable
