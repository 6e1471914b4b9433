/*
 * True for a null job, or for any job neither running nor successfully complete.
 */
@file:JvmName("FableJobKt")

package co.lanvizo.data

fun FableJob?.isUnattemptedOrFailed() = this == null || !(isRunning || isCompleteAndSuccessful)
