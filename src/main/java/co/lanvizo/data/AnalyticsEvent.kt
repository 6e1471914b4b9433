/*
 * Base analytics event whose title subclasses may override, with properties that default to an
 * empty map.
 */
package co.lanvizo.data

open class AnalyticsEvent(
    open val title: String,
    val properties: Map<String, Any> = emptyMap(),
)
