/*
 * Holds one shared OkHttp client and the FableApi built on it.
 */
package co.lanvizo.client

import okhttp3.OkHttpClient

object Fable {
    val client = OkHttpClient()
    val api: FableApi = FableApiBuilder().setBaseUrl(FableAppConstants.fableBaseUrl)
        .setClient(client)
        .build()
}
