/*
 * Holds the inputs for one ClubItem row: the club, the viewer's role and an optional background
 * color.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.annotation.ColorRes
import co.lanvizo.data.Club

data class ClubItemState(
    val club: Club,
    val isCurrentUserModerator: Boolean,
    @ColorRes val backgroundColorRes: Int? = null
)
