/*
 * Closed set of NuxQuiz events, so a when over them can be exhaustive; OnStart defaults to
 * showBackButton true and a null origin.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.settings.genres.CategorySelection

sealed interface NuxQuizEvent {
    data class OnStart(val showBackButton: Boolean = true, val origin: AnalyticsOrigin? = null) : NuxQuizEvent

    data class Done(val contentSelection: CategorySelection) : NuxQuizEvent
    data object Close : NuxQuizEvent

    data object Back : NuxQuizEvent
    data object AnimFinished : NuxQuizEvent
}
