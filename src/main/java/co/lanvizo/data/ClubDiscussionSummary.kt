/*
 * Serializable pairing of a club lobby with its milestone discussion previews.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubDiscussionSummary(
    val lobby: ClubLobby,
    val milestones: List<MilestoneDiscussionPreviewV2>,
) : java.io.Serializable
