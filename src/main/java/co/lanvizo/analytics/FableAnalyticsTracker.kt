package co.lanvizo.analytics

/**
 * Receives an event as its title and property map; see [FableAnalytics.log].
 */
fun interface FableAnalyticsTracker {
    fun log(title: String, properties: Map<String, Any?>)
}
