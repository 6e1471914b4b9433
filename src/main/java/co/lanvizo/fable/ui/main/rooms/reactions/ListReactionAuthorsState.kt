/*
 * Holds what the reaction-authors sheet renders: the reactions, a loading flag, the reaction kind,
 * an optional error string and a header title resource.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.annotation.StringRes
import co.lanvizo.data.UserReaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.R

data class ListReactionAuthorsState(
    val userReactions: List<UserReaction>,
    val isLoading: Boolean,
    val availableReaction: AvailableReaction,
    @StringRes val showErrorStringRes: Int? = null,
    @StringRes val headerTitleTextResId: Int = R.string.empty_string
)
