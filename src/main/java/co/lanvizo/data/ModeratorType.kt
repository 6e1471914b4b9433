/*
 * Maps role strings from the API to moderator types.
 */
package co.lanvizo.data

enum class ModeratorType(val apiName: String) {
    COACH("coach"),
    MODERATOR("moderator"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is case-sensitive, so null or unmatched values such as "Coach" fall back to
         * UNKNOWN.
         */
        fun from(modValue: String?): ModeratorType = values().firstOrNull { it.apiName == modValue } ?: UNKNOWN
    }
}
