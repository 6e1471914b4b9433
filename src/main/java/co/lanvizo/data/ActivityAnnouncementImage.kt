/*
 * Two optional image href strings, null by default, serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActivityAnnouncementImage(
    val wide_href: String? = null,
    val regular_href: String? = null
) : java.io.Serializable
