/*
 * Closed set of review list events; the start events carry the user id, a current-user flag and
 * the shared ReviewViewModel.
 */
package co.lanvizo.fable.ui.main.profile.reviews

import co.lanvizo.fable.ui.main.reviews.ReviewViewModel

/**
 * Sealed, so a when over these events needs no else branch.
 */
sealed interface ReviewListEvent
{
	data object OnResume: ReviewListEvent
	data class OnStartCompose(val userId: String, val isCurrentUser: Boolean, val reviewViewModel: ReviewViewModel): ReviewListEvent
	data class OnStart(val userId: String, val isCurrentUser: Boolean, val reviewViewModel: ReviewViewModel): ReviewListEvent
}
