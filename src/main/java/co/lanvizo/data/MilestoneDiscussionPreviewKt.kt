/*
 * Builds a DiscussionActivity from a version-two preview by passing its milestone id and rooms
 * positionally.
 */
@file:JvmName("MilestoneDiscussionPreviewKt")

package co.lanvizo.data

fun MilestoneDiscussionPreviewV2.toDiscussionActivity() =
    DiscussionActivity(
        milestone_id,
        rooms
    )
