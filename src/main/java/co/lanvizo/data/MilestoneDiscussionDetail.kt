/*
 * Holds one milestone discussion's details decoded by kotlinx.serialization; the start and end
 * chapters come from snake_case keys and are null when those keys are absent.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MilestoneDiscussionDetail(
    val milestone_id: String,
    val type: String,
    val date: String,
    @SerialName("start_chapter") val startChapter: Chapter? = null,
    @SerialName("end_chapter") val endChapter: Chapter? = null,
    val chapters: List<Chapter>
) : java.io.Serializable
