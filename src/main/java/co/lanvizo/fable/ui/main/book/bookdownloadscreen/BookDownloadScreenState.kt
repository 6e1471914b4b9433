/*
 * Immutable data the book download screen draws from: the title, related clubs, a profile picture,
 * the download UI state and the chosen club.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import co.lanvizo.data.Club
import co.lanvizo.fable.ui.main.book.BookDownloadUiState
import co.lanvizo.redux.ClubData

data class BookDownloadScreenState(
    val bookTitle: String,
    val associatedClubs: List<Club>,
    val userProfilePic: Any?,
    val uiState: BookDownloadUiState,
    val selectedClubData: ClubData?,
)
