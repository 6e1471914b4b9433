/*
 * Enumerates club sort orders, each pairing an API value with an analytics name; fromApiValue maps
 * an API value back to an ordering.
 */
package co.lanvizo.data

enum class ClubOrdering(val apiValue: String, val analyticsName: String) {
    FEATURED(apiValue = "latest_activity", analyticsName = "Featured"),
    TRENDING(apiValue = "trending", analyticsName = "Trending"),
    MOST_ACTIVITY(apiValue = "latest_activity", analyticsName = "Most Activity"),
    LARGEST(apiValue = "largest", analyticsName = "Largest");

    companion object {
        /**
         * FEATURED and MOST_ACTIVITY share "latest_activity", and associateBy keeps the last
         * entry, so that value maps to MOST_ACTIVITY.
         */
        private val apiValueMap = values().associateBy(ClubOrdering::apiValue)

        fun fromApiValue(apiValue: String): ClubOrdering {
            // An unmatched string, such as "newest", returns DEFAULT, which is FEATURED.
            return apiValueMap[apiValue] ?: DEFAULT
        }

        val DEFAULT = FEATURED
    }
}
