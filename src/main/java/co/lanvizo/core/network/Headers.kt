/*
 * HTTP header names kept as compile-time string constants.
 */
package co.lanvizo.core.network

object Headers {
    const val Accept = "Accept"
    const val Authorization = "Authorization"
}
