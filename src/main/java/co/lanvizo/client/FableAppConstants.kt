/*
 * Supplies the fixed base URL that Fable hands to the API builder.
 */
package co.lanvizo.client

object FableAppConstants : AppConstants {
    override val fableBaseUrl: String = "https://api.bookclub.example/api/"
}
