/*
 * Sends app analytics events through a Segment client, merging each event's own properties with
 * stored user, internal-user, remote-flag and campaign values before converting them to JSON.
 * initializeSegment must run before setUserId, any sendEvent or reset, because those use the
 * lateinit client directly; only getSegmentAnonymousId checks for it. Identity and campaign values
 * persist in the instance and are attached to every later event. When feature flags are on, each
 * sent event is also formatted into a session log exposed as a StateFlow or written to Timber.
 * sendIfNotSent limits certain titles to one send per exclusion key.
 */
package co.lanvizo.core

import android.content.Context
import co.lanvizo.analytics.AndroidAdvertisingIdPlugin
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.redux.R
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.print
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.plugins.DestinationFilters
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import timber.log.Timber

class Tracking constructor(
  val context: Context,
  val featureManager: FeatureManager = FableGraph.app.featureManager
) {

  companion object {
    private const val INTERNAL_USER = "internal_user"
    private const val USER_ID = "user_id"
    private const val CAMPAIGN = "campaign"
    private const val CAMPAIGN_NAME = "name"
    private const val CAMPAIGN_SOURCE = "source"
    private const val CAMPAIGN_MEDIUM = "medium"
    private const val CAMPAIGN_CONTENT = "content"

    // Events sent at most once per session, keyed by their exclusion key
    private val fireOnceEvents: Set<String> = setOf(
      "bookstore_swiped_carousel",
      "explore_swiped_carousel"
    )
  }

  /**
   * Exclusion keys already sent by sendIfNotSent; reset does not clear it, so it lasts as long as
   * this instance.
   */
  private val perSessionSentEvents = mutableSetOf<String>()

  private var userId: String? = null
  /**
   * Makes only the first setUserId after construction or reset call identify; a later different id
   * changes the user_id property but is not re-identified.
   */
  private var userIdentified: Boolean = false
  private var internalUser: Boolean? = null
  private var campaign: Map<String, String>? = null
  private val sessionLogs: MutableStateFlow<List<String>> = MutableStateFlow(listOf())
  val sessionLogFlow: StateFlow<List<String>> = sessionLogs.asStateFlow()

  private lateinit var analytics: Analytics

  fun initializeSegment(key: String, coroutineScope: CoroutineScope) {
    // Asks the Segment client to also track application lifecycle events on its own.
    analytics = Analytics(key, context) {
      trackApplicationLifecycleEvents = true
    }

    analytics.add(DestinationFilters())

    if (AndroidAdvertisingIdPlugin.isAdvertisingLibraryAvailable()) {
      analytics.add(AndroidAdvertisingIdPlugin(context, coroutineScope))
    }
  }

  fun getSegmentAnonymousId(): String? {
    // Returns null before initializeSegment instead of reading the lateinit client, which would
    // throw.
    return if (::analytics.isInitialized) analytics.anonymousId() else null
  }

  fun setCampaign(
    name: String,
    source: String,
    medium: String,
    content: String
  ) {
    val campaignMap = mutableMapOf<String, String>(
      CAMPAIGN_NAME to name,
      CAMPAIGN_SOURCE to source,
      CAMPAIGN_MEDIUM to medium,
      CAMPAIGN_CONTENT to content
    )
    // Campaign is set before the event below is built, so that event already carries the new
    // campaign as a nested object.
    campaign = campaignMap.toMap()

    sendEvent(FableAnalytics.Launch.SetTrackingCampaign(name, medium, source, content))
  }

  fun setUserId(userId: String) {
    this.userId = userId

    if (!userIdentified) {
      analytics.identify(userId)
      userIdentified = true
    }
  }

  fun setInternalUser(internalUser: Boolean) {
    this.internalUser = internalUser
  }

  fun sendEvent(analyticsEvent: AnalyticsEvent) {
    sendEvent(analyticsEvent.title, getProperties(analyticsEvent.properties))
  }

  fun sendEvent(fableAnalytics: FableAnalytics) {
    sendEvent(fableAnalytics.title, getProperties(fableAnalytics.properties))
  }

  private fun sendEvent(title: String, properties: JsonObject) {
    analytics.track(title, properties)
    FableLog.log("[event] $title")

    if (featureManager.isEnabled(FeatureFlag.LOG_ANALYTICS_EVENTS)) {
      // Assigning a new list makes the StateFlow emit; available_flags is left out of the logged
      // text but still sent to Segment.
      sessionLogs.value += Common.applicationContext.resources.getString(
        R.string.analytics_log_message,
        title,
        LocalTime.now().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)),
        (properties - "available_flags").print()
      )
    }

    if (featureManager.isEnabled(FeatureFlag.LOGCAT_ANALYTICS_EVENTS)) {
      Timber.d(
        Common.applicationContext.resources.getString(
          R.string.analytics_log_message,
          title,
          LocalTime.now().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)),
          (properties - "available_flags").print()
        )
      )
    }
  }

  /**
   * internalUser and campaign are kept, so events after reset still include them.
   */
  fun reset() {
    userId = null
    userIdentified = false

    analytics.reset()
  }

  fun getCommonProperties(): Map<String, Any> {
    return buildMap<String, Any> {
      userId?.let {
        put(USER_ID, it)
      }

      internalUser?.let {
        put(INTERNAL_USER, it)
      }

      put("available_flags", featureManager.getRemote())

      campaign?.let {
        put(CAMPAIGN, it)
      }
    }
  }

  private fun getProperties(
    data: Map<String, Any?>,
    addOnMap: Map<String, Any?>? = null
  ): JsonObject {
    // Later putAll calls overwrite earlier keys: if an event has user_id "a" and the stored userId
    // is "b", "b" is sent, and addOnMap wins over both.
    val parameters = buildMap {
      putAll(data)

      putAll(getCommonProperties())

      addOnMap?.let { putAll(it) }
    }

    return buildJsonObject {
      parameters.forEach { entry ->
        when (val v = entry.value) {
          is String -> {
            // Empty strings are dropped from the payload; null values fall through to the warning
            // branch and are skipped too.
            if (v.isNotEmpty()) {
              put(entry.key, JsonPrimitive(v))
            }
          }

          is Boolean -> put(entry.key, JsonPrimitive(v))
          is Number -> put(entry.key, JsonPrimitive(v))

          is Array<*> -> {
            // Null elements are dropped, and other elements become primitives, with non-primitive
            // ones turned into their toString text.
            putJsonArray(entry.key) {
              addAll(
                v.mapNotNull { element -> element?.let { getJsonPrimitive(it) } }
              )
            }
          }

          is Map<*, *> -> {
            putJsonObject(entry.key) {
              // Keys are stringified and each value is flattened to a primitive, so a null value
              // becomes the string "null" and a nested map becomes its text.
              v.forEach { (key, value) -> put("$key", getJsonPrimitive(value)) }
            }
          }

          is Collection<*> -> {
            putJsonArray(entry.key) {
              addAll(
                v.mapNotNull { element -> element?.let { getJsonPrimitive(it) } }
              )
            }
          }

          else -> {
            // Values of other types are left out of the payload rather than failing the send.
            Timber.w("Unsupported analytics type: $entry")
          }
        }
      }
    }
  }

  fun sendIfNotSent(event: FableAnalytics) {
    if (shouldSendEvent(event)) {
      sendEvent(event)
    }
  }

  /**
   * Titles outside fireOnceEvents always send.
   */
  private fun shouldSendEvent(event: FableAnalytics) =
    if (fireOnceEvents.contains(event.title)) {
      isFirstTimeSeen(event.exclusionKey)
    } else true

  private fun isFirstTimeSeen(key: String): Boolean {
    // Checks and records in one step: the first call with a key returns true and every later call
    // with that key returns false.
    val isFirstTimeSeen = !perSessionSentEvents.contains(key)
    if (isFirstTimeSeen) {
      perSessionSentEvents.add(key)
    }
    return isFirstTimeSeen
  }

  /**
   * Anything not a string, boolean or number is sent as its toString text.
   */
  private fun getJsonPrimitive(value: Any?): JsonPrimitive {
    return when (value) {
      is String -> JsonPrimitive(value)
      is Boolean -> JsonPrimitive(value)
      is Number -> JsonPrimitive(value)
      else -> JsonPrimitive(value.toString())
    }
  }
}
