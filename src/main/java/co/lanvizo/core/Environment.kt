package co.lanvizo.core

import co.lanvizo.client.FableAppConstants
import java.net.URI

/**
 * System property that overrides the Production API base URL, e.g.
 * -Dfable.api.baseUrl=http://127.0.0.1:8080/api/ to point a run at a local API. Read when an
 * Environment is created; without it the given host is used.
 */
const val API_BASE_URL_PROPERTY = "fable.api.baseUrl"

/**
 * Same for the Staging API base URL.
 */
const val STAGING_API_BASE_URL_PROPERTY = "fable.api.stagingBaseUrl"

/**
 * The API server the app talks to. Two values of the same kind and base URL are equal.
 */
sealed class Environment : java.io.Serializable {
    abstract val baseUrl: String

    data class Production(
        override val baseUrl: String =
            System.getProperty(API_BASE_URL_PROPERTY) ?: FableAppConstants.fableBaseUrl
    ) : Environment()

    data class Staging(
        override val baseUrl: String =
            System.getProperty(STAGING_API_BASE_URL_PROPERTY) ?: FableAppConstants.fableBaseUrl.toStagingUrl()
    ) : Environment()
}

/**
 * Staging hosts are the production host with a "staging." prefix.
 */
private fun String.toStagingUrl(): String {
    val uri = URI(this)
    return URI(uri.scheme, uri.userInfo, "staging." + uri.host, uri.port, uri.path, uri.query, uri.fragment)
        .toString()
}

/**
 * This URL as served by the chosen environment: unchanged for production, on the staging host when
 * isUsingStaging is set.
 */
fun String.getEnvironmentHost(isUsingStaging: Boolean): String =
    if (isUsingStaging) toStagingUrl() else this
