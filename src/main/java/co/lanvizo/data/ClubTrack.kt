/*
 * Models a track with an optional name and optional currently open and currently running Club,
 * serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class ClubTrack(
    override val id: String,
    val name: String? = null,
    val currently_open: Club? = null,
    val currently_running: Club? = null,
) : java.io.Serializable,
    Identifiable
