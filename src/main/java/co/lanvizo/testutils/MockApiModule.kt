/*
 * Supplies an ApiComponent for tests whose client is whatever OkHttpClient the test hands to
 * setClient.
 */
package co.lanvizo.testutils

import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.di.ApiComponent

import okhttp3.Interceptor
import okhttp3.OkHttpClient

class MockApiModule : ApiComponent {

    /**
     * setClient must run before client is read, or lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _client: OkHttpClient

    override val client: OkHttpClient
        get() = _client

    fun setClient(client: OkHttpClient) {
        _client = client
    }

    override val httpLoggingInterceptor: Interceptor
        get() = TODO("Not yet implemented")

    override val apiInstance: FableApiInstance
        get() = TODO("Not yet implemented")
}
