/*
 * Carries one deep link's user, path and options; it can pass through kotlinx serialization or
 * Java serialization.
 */
package co.lanvizo.core.navigation

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.User
import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkInfo(
    val currentUser: User,
    val path: String,
    val queryParameters: Map<String, String>? = null,
    val showErrorUpgradeToast: Boolean = false,
    val overrideAnalyticsOrigin: AnalyticsOrigin? = null
): java.io.Serializable
