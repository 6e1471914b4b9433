/*
 * Pairs a license list with a timestamp, serializable through kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.core

import co.lanvizo.data.License
import kotlinx.serialization.Serializable

/**
 * With defaults, AppStateLicenses() has timestamp 0 and no licenses.
 */
@Serializable
data class AppStateLicenses(
    val timestamp: Long = 0L,
    val licenses: List<License> = emptyList()
) : java.io.Serializable
