/*
 * Holds a job id and its raw status string, with flags that test that string against
 * FableJob.STATUS values.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * la instancia más pequeña del modelo FableJob
 */
@Serializable
data class SmallFableJob(
    val id: String,
    val status: String
): java.io.Serializable {
    /**
     * Matches are exact and case-sensitive, so any other status leaves all four flags false.
     */
    val isComplete get() = status == FableJob.STATUS.COMPLETE.value
    val isPending get() = status == FableJob.STATUS.PENDING.value
    val isRunning get() = status == FableJob.STATUS.RUNNING.value
    val isFailed get() = status == FableJob.STATUS.FAILED.value
}
