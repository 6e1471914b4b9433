/*
 * Required comment and like counts; kotlinx decoding fails when either field is missing.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityCountsWrapper(val comments: Int, val likes: Int) : java.io.Serializable
