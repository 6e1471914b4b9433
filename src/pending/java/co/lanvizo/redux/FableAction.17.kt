package co.lanvizo.redux

import co.lanvizo.core.BookDownloadState
import co.lanvizo.core.BookProgress
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FlagValue
import co.lanvizo.data.Book
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.Highlight

/**
 * Sealed, so every subclass is in this package and module, and a `when` over an action can be
 * exhaustive without an else branch.
 */
sealed class FableAction {

    sealed class Habits : FableAction() {

        /**
         * Singleton with no payload, so every dispatch passes the same instance.
         */
        object UpdateReadingGoal : Habits()

        /**
         * These Int fields are not range-checked here, so whoever builds the action must keep them
         * in bounds.
         */
        data class GoalTimeOfDayComplete(
            val hour: Int,
            val minute: Int,
            val origin: HabitsOrigin,
        ) : Habits()

        data class GoalTimeSettingComplete(
            val hours: Int,
            val minutes: Int,
            val origin: HabitsOrigin,
        ) : Habits()

        data class GoalConfirmationComplete(
            val origin: HabitsOrigin,
        ) : Habits()
    }

    sealed class Highlights : FableAction() {

        object Get : Highlights()

        data class HighlightsGetResult(
            val highlights: FableResult<List<Highlight>>,
        ) : Highlights()
    }

    sealed class GlobalAppState : FableAction() {

        /**
         * Carries only the id; the time itself is not part of the action.
         */
        data class UpdateLastReadTime(
            val bookId: String,
        ) : GlobalAppState()

        data class UpdateBookDownloadState(
            val bookId: String,
            val bookDownloadState: BookDownloadState,
        ) : GlobalAppState()

        data class UpdateBookProgress(
            val bookId: String,
            val progress: BookProgress,
        ) : GlobalAppState()

        data class UpdateCurrentBook(
            val book: Book,
        ) : GlobalAppState()

        data class UpdateFeatureFlag(
            val flag: FeatureFlag,
            val value: FlagValue,
        ) : GlobalAppState()

        data class UpdateDebugRevenueCat(
            val debug: Boolean,
        ) : GlobalAppState()

        /**
         * Nullable, so null is a valid payload.
         */
        data class UpdateDebugRevenueCatOffering(
            val customOffering: String?,
        ) : GlobalAppState()
    }
}
