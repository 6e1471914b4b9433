/*
 * Named integer HTTP status constants for 204 and 404.
 */
package co.lanvizo.core.network

object HttpResponseCode {
    const val NO_LIMITS_EXCEEDED = 204
    const val NOT_FOUND = 404
}
