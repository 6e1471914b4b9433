/*
 * Wizard input of start date, milestone count and duration in days, serialized under snake_case
 * keys.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MilestoneWizard (
        @SerialName("start_date") val startDate: String,
        @SerialName("num_milestones") val numMilestones: Int,
        @SerialName("duration_in_days") val durationInDays: Int,
): java.io.Serializable {
}
