/*
 * Declares the contract for the shared networking objects: a logging interceptor, the HTTP client
 * and the API instance built on it.
 */
package co.lanvizo.core.di

import co.lanvizo.core.FableApiInstance
import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface ApiComponent {
    val httpLoggingInterceptor: Interceptor
    val client: OkHttpClient
    val apiInstance: FableApiInstance
}
