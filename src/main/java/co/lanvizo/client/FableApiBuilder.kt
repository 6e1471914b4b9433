/*
 * Builds a Retrofit-backed FableApi from a base URL and an OkHttp client, both given through
 * chained setters. Both setters must run before either build method is called. The two build
 * variants differ only in which shared Json instance converts request and response bodies.
 */
package co.lanvizo.client

import co.lanvizo.common.Common
import co.lanvizo.core.network.NetworkResponseAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class FableApiBuilder {

    private var baseUrl: String? = null
    private var client: OkHttpClient? = null

    fun setBaseUrl(baseUrl: String): FableApiBuilder {
        this.baseUrl = baseUrl
        return this
    }

    fun setClient(client: OkHttpClient): FableApiBuilder {
        this.client = client
        return this
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun build(): FableApi {
        // This throws NullPointerException if setBaseUrl or setClient was skipped. Retrofit also
        // rejects a base URL that does not end in "/". With validateEagerly, create checks every
        // FableApi method up front, so a bad declaration fails here rather than on its first call.
        return Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .client(client!!)
            .validateEagerly(true)
            .addConverterFactory(
                Common.json.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(FableApi::class.java)
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun buildWithNoDefaults(): FableApi {
        // Same as build, except that bodies are converted with Common.noDefaultsJson.
        return Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .client(client!!)
            .validateEagerly(true)
            .addConverterFactory(
                Common.noDefaultsJson.asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(FableApi::class.java)
    }
}
