/*
 * Holds app settings as an immutable, serializable record whose defaults let a bare Settings()
 * construct a complete instance.
 */
package co.lanvizo.core

import co.lanvizo.data.Habits
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The review-attempt default is recomputed at each construction, so it is relative to when that
 * instance is built.
 */
@Serializable
data class Settings(
    val useStaging: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val habits: Habits = Habits(),
    val lastAppVersionDeprecated: Int = 0,
    val lastAppReviewDialogAttempt: Long = Instant.now().minusMillis(THIRTEEN_DAYS_IN_MS).toEpochMilli(), // Thirteen days before now
    @Transient // Do not serialize/deserialize the deferred deep link
    val deferredDeepLink: String? = null,
    val bookstoreValuePropCarouselClosed: Boolean = false,
    val filterSortOption: SortOption? = null,
) : java.io.Serializable {
    companion object {
        /**
         * 13 × 24 × 60 × 60 × 1000 = 1,123,200,000 ms; the L suffix makes the result a Long.
         */
        private const val THIRTEEN_DAYS_IN_MS = 13 * 24 * 60 * 60 * 1000L
    }
}
