/*
 * Contract for the API base URL, implemented by FableAppConstants.
 */
package co.lanvizo.client

interface AppConstants {
    val fableBaseUrl: String
}
