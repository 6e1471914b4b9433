/*
 * Pairs each user-list sort order with the string the API uses for it, and looks orders up by that
 * string.
 */
package co.lanvizo.data

// This is used for deciding how to sort users lists
enum class UserOrdering(val apiValue: String) {
    NAME_ASCENDING("display_name"),
    NAME_DESCENDING("-display_name"),
    JOIN_DATE_ASCENDING("joined_at"),
    JOIN_DATE_DESCENDING("-joined_at"),
    PREVIEW_ASCENDING("preview");

    companion object {

        private val apiValueMap = values().associateBy(UserOrdering::apiValue)

        /**
         * Any string with no match falls back to DEFAULT, JOIN_DATE_DESCENDING.
         */
        fun fromApiValue(apiValue: String) = apiValueMap[apiValue] ?: DEFAULT

        val DEFAULT: UserOrdering = JOIN_DATE_DESCENDING
    }
}
