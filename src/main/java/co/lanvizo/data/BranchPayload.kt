package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial names keep their prefix symbols, and the dollar is escaped so Kotlin does not read it as
 * a string template.
 */
@Serializable
data class BranchPayload(
    @SerialName("~channel")
    val channel: String? = null,

    @SerialName("\$deeplink_path")
    val deeplinkPath: String? = null,

    @SerialName("+clicked_branch_link")
    val clickedBranchLink: Boolean = false,

    @SerialName("~campaign")
    val campaign: String? = null,

    @SerialName("~feature")
    val medium: String? = null,
): java.io.Serializable

/**
 * Check if this payload is from the membership channel.
 * Returns true if the channel is "membership".
 */
val BranchPayload.isMembershipChannel: Boolean
    get() = channel == "membership"
