/*
 * Holds the past book screen state: a loading flag, the club and its colour, optional book info,
 * discussions and an optional error resource.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import co.lanvizo.data.Club
import co.lanvizo.room.DiscussionsState

data class PastBookState(
    val isLoading: Boolean,
    val club: Club,
    val clubColor: Int,
    val bookInfoState: BookInfoState?,
    val discussionsState: DiscussionsState,
    val errorStringResource: Int? = null,
)
