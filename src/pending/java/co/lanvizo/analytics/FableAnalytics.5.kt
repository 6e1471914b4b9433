package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

sealed class FableAnalytics(
    private val title: String?,
    private val properties: Map<String, Any?>?
) {

    /**
     * Returns the title exactly as passed in, so it is null whenever a subclass passes a null
     * title.
     */
    val name: String?
        get() = title

    sealed class CategorySettingsAnalytics(title: String?, property: Map<String, Any?>) :
        FableAnalytics(title, property) {
        data class OnboardingGenreViewed(val mediaType: String) : FableAnalytics(
            ONBOARDING_GENRES_VIEWED, mapOf<String, Any?>(MEDIA_TYPE to mediaType)
        )

        data class OnboardingGenreSaved(val mediaType: String) : FableAnalytics(
            ONBOARDING_GENRES_SAVED, mapOf<String, Any?>(MEDIA_TYPE to mediaType)
        )

        /**
         * Stores origin.apiName under the "starting_from" key, the same key CategorySettingSaved
         * uses; it falls back to Unknown when no origin is given.
         */
        data class CategorySettingViewed(val origin: AnalyticsOrigin = AnalyticsOrigin.Unknown) :
            FableAnalytics(
                CATEGORY_SETTING_VIEWED, mapOf<String, Any?>(
                    "starting_from" to
                            origin.apiName
                )
            )

        /**
         * Origin has a default but comes before category, so callers omitting origin must pass
         * category by name.
         */
        data class CategorySettingSaved(
            val origin: AnalyticsOrigin = AnalyticsOrigin.Unknown,
            val category: String
        ) : FableAnalytics(
            CATEGORY_SETTING_SAVED, mapOf<String, Any?>(
                "starting_from" to origin.apiName,
                CATEGORY to category
            )
        )

        companion object {
            /**
             * "books" and "book" are separate values. These are public for callers, while the
             * event and key names below stay private.
             */
            const val BOOKS_TYPE: String = "books"
            const val BOTH_TYPE: String = "both"
            const val TV_TYPE: String = "tv_series"
            const val BOOK_TYPE: String = "book"

            private const val CATEGORY: String = "category"

            private const val MEDIA_TYPE = "media_type"
            private const val ONBOARDING_GENRES_VIEWED: String = "onboarding_genres_viewed"
            private const val ONBOARDING_GENRES_SAVED: String = "onboarding_genres_saved"
            private const val CATEGORY_SETTING_VIEWED: String = "category_setting_viewed"
            private const val CATEGORY_SETTING_SAVED: String = "category_setting_saved"
        }
    }

    companion object
}
