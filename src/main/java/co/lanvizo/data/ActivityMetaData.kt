/*
 * Activity metadata, serializable by kotlinx and Java; missing Android fields default to false and
 * Int.MAX_VALUE.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityMetaData(
    val read: Boolean?,
    val datasource: List<String>?,
    val display_on_android: Boolean = false,
    val min_deeplink_version_android: Int = Int.MAX_VALUE,
): java.io.Serializable
