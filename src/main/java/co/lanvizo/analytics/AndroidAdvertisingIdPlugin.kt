package co.lanvizo.analytics

import android.content.Context
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import timber.log.Timber

/**
 * Adds the Google advertising id to the device context of every event once it has been read. The
 * id is read off the main thread through Play services' AdvertisingIdClient, which is looked up at
 * run time, so callers check [isAdvertisingLibraryAvailable] first. While ad tracking is limited
 * the id is left out and only adTrackingEnabled=false is sent.
 */
class AndroidAdvertisingIdPlugin(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
) : Plugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment
    override lateinit var analytics: Analytics

    @Volatile
    private var advertisingId: String? = null

    @Volatile
    private var adTrackingEnabled: Boolean? = null

    override fun setup(analytics: Analytics) {
        super.setup(analytics)
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val info = Class.forName(ADVERTISING_ID_CLIENT)
                    .getMethod("getAdvertisingIdInfo", Context::class.java)
                    .invoke(null, context) ?: return@launch
                val limited = info.javaClass.getMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean
                adTrackingEnabled = !limited
                advertisingId = if (limited) null else info.javaClass.getMethod("getId").invoke(info) as String?
            } catch (e: Exception) {
                Timber.w(e, "Advertising id unavailable")
            }
        }
    }

    override fun execute(event: BaseEvent): BaseEvent {
        val enabled = adTrackingEnabled ?: return event
        val device = (event.context["device"] as? JsonObject).orEmpty().toMutableMap()
        device["adTrackingEnabled"] = JsonPrimitive(enabled)
        advertisingId?.let { device["advertisingId"] = JsonPrimitive(it) }
        event.context = JsonObject(event.context + ("device" to JsonObject(device)))
        return event
    }

    companion object {
        private const val ADVERTISING_ID_CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient"

        fun isAdvertisingLibraryAvailable(): Boolean = try {
            Class.forName(ADVERTISING_ID_CLIENT)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
