/*
 * Holds app configuration decoded from snake_case JSON keys, with derived flags read from
 * supportLevel.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    @SerialName("support_level")
    val supportLevel: String,
    @SerialName("feature_flags")
    val featureFlags: List<String>
) : java.io.Serializable {
    val isSupported: Boolean get() = supportLevel == "supported"
    val isDeprecated: Boolean get() = supportLevel == "deprecated"
    /**
     * Both "disabled" and "unsupported" count as unsupported; any unlisted level, such as "beta",
     * leaves all three flags false.
     */
    val isUnsupported: Boolean get() = supportLevel == "disabled" || supportLevel == "unsupported"
}
