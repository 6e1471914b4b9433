package co.lanvizo.redux

import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.UpsellEvent
import co.lanvizo.data.annotations.AnnotationResponse

/**
 * Sealed, so a when expression over actions needs no else branch, and each new subclass must be
 * handled there.
 */
sealed class FableAction {

    sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {

        /**
         * Subclasses override event with the narrower UpsellEvent, so code matching an
         * UpsellAction reads it without a cast. The super call compiles only because UpsellEvent
         * is an AnalyticsEvent.
         */
        sealed class UpsellAction(event: UpsellEvent) : AnalyticsAction(event) {
            data class MaxClubsCreatedSubscribe(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedDismiss(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedModalDisplayed(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedSubscribe(override val event: UpsellEvent) : UpsellAction(event)
        }
    }

    sealed class AnnotationAction : FableAction() {
        data class SyncAnnotation(
            val unsyncedAnnotation: UnsyncedAnnotation
        ) : AnnotationAction()

        /**
         * Carries the annotation that was sent alongside its response. Error is null unless one is
         * given.
         */
        data class SyncAnnotationResult(
            val originalUnsyncedAnnotation: UnsyncedAnnotation,
            val annotationResponse: FableResult<List<AnnotationResponse>>,
            val error: String? = null
        ) : AnnotationAction()
    }

    sealed class BookAction : FableAction() {
        data class BookDeleted(val bookId: String) : BookAction()

        data class BookDownloadComplete(
            val success: Boolean,
            val bookId: String,
            val license: String,
            val previousClubData: ClubData?,
            val clubData: ClubData?
        ) : BookAction()

        data class BookDownloadProgressUpdate(val progress: Int) : BookAction()
        data class CacheEomWrapAssets(val eomWrapAssets: EomWrapAssets) : BookAction()
    }
}
