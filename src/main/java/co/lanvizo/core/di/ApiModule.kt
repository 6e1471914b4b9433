/*
 * Builds the app's HTTP stack and API entry point, each created lazily on first access and then
 * reused. getStandardClient assembles one OkHttp client with logging, header-adding interceptors
 * and fixed timeouts. Both the production and staging APIs are built on that same client and
 * wrapped in a FableApiInstance. The instance's starting environment is picked once, from the
 * constructor flag or the stored settings in the Redux store reached through FableGraph.
 */
package co.lanvizo.core.di

import co.lanvizo.client.FableApiBuilder
import co.lanvizo.common.Common
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.userAgent
import co.lanvizo.utils.FableLog
import java.util.TimeZone
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class ApiModule(
    private val versionCode: Int,
    private val onlyUseStaging: Boolean = false
) : ApiComponent {
    companion object {
        /**
         * Connect timeout is 10 seconds; read and write timeouts are 2 minutes each.
         */
        private val CONNECTION_TIMEOUT = 10.seconds
        private val READ_TIMEOUT = 2.minutes
        private val WRITE_TIMEOUT = 2.minutes
    }

    val loggingLevel: HttpLoggingInterceptor.Level =
        HttpLoggingInterceptor.Level.NONE

    // Request paths whose traffic is logged when loggingLevel is not NONE
    val loggingRegexes: List<Regex> = listOf<String>().map { Regex(it) }

    /**
     * Logs a request only when loggingLevel is not NONE and at least one pattern in loggingRegexes
     * matches the request's encoded path. Otherwise the request is forwarded untouched.
     */
    override val httpLoggingInterceptor by lazy {
        Interceptor { chain ->
            if (
                loggingLevel == HttpLoggingInterceptor.Level.NONE ||
                !loggingRegexes.any { it.containsMatchIn(chain.request().url.encodedPath) }
            ) {
                chain.proceed(chain.request())
            } else {
                // A fresh HttpLoggingInterceptor is created for every logged request, at the
                // configured level.
                HttpLoggingInterceptor().apply { level = loggingLevel }.intercept(chain)
            }
        }
    }

    /**
     * Writes BASIC-level request and response lines to FableLog for every call, whatever
     * loggingLevel and loggingRegexes say.
     */
    private val provideRemoteHttpLogging = HttpLoggingInterceptor { message ->
        FableLog.log(message)
    }.apply { level = HttpLoggingInterceptor.Level.BASIC }

    override val client by lazy { getStandardClient() }

    override val apiInstance by lazy { getFableApiInstance() }

    /**
     * OkHttp runs application interceptors, in the order they are added, before network
     * interceptors. The path-filtered logger therefore sees the User-Agent and X-Timezone headers,
     * while the FableLog logger runs before they are set.
     */
    private fun getStandardClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(httpLoggingInterceptor)
            .addInterceptor(provideRemoteHttpLogging)
            .addInterceptor { chain ->
                val defaultAgent = System.getProperty("http.agent")
                // Rebuilt on every request from the current Common.state, the app version code and
                // the JVM's http.agent property, so state changes show up on the next call.
                val userAgent = userAgent(Common.state, versionCode, defaultAgent)
                chain.request().newBuilder().apply {
                    header("User-Agent", userAgent)
                    // header() replaces any existing value and sends the device's time zone ID,
                    // for example "America/New_York".
                    header("X-Timezone", TimeZone.getDefault().id)
                }.let { chain.proceed(it.build()) }
            }
            .connectTimeout(CONNECTION_TIMEOUT.toJavaDuration())
            .readTimeout(READ_TIMEOUT.toJavaDuration())
            .writeTimeout(WRITE_TIMEOUT.toJavaDuration())
            .build()
    }

    private fun getProductionFableApi() = FableApiBuilder()
        .setBaseUrl(Environment.Production().baseUrl)
        .setClient(client)
        .build()

    private fun getStagingFableApi() = FableApiBuilder()
        .setBaseUrl(Environment.Staging().baseUrl)
        .setClient(client)
        .build()

    /**
     * Both APIs share one client, so they share its interceptors, timeouts and connection pool.
     */
    private fun getFableApiInstance(): FableApiInstance =
        FableApiInstance(
            production = getProductionFableApi(),
            staging = getStagingFableApi(),
            initialEnvironment = when {
                // The constructor flag wins over the stored setting. Because apiInstance is lazy,
                // this choice is made only once.
                onlyUseStaging -> Environment.Staging()
                FableGraph.data.reduxStore.state.settings.useStaging -> Environment.Staging()
                else -> Environment.Production()
            }
        )
}
