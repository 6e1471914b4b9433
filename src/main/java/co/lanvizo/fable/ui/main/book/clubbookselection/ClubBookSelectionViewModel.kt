/*
 * OnStart stores the club id. A later OnChangeBookClick uses that id to update the club's book and
 * then navigates back to the club detail.
 */
package co.lanvizo.fable.ui.main.book.clubbookselection

import androidx.lifecycle.ViewModel
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableNavigation

/**
 * Makes the chosen book the club's current book, then returns to the club.
 */
internal class ClubBookSelectionViewModel(
    private val clubModule: ClubModule = ClubModule(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
) : ViewModel() {

    // Null until OnStart, so a book click that arrives first does nothing.
    private var clubId: String? = null

    suspend fun handleEvent(event: ClubBookSelectionEvent) {
        when (event) {
            is ClubBookSelectionEvent.OnStart -> clubId = event.clubId
            is ClubBookSelectionEvent.OnChangeBookClick -> clubId?.let { id ->
                clubModule.updateClubBookForClub(id, event.book.id, event.book.type)
                // Dispatched only after the suspend update has returned.
                dispatch(FableNavigation.PopBackTo(R.id.club_detail_fragment, false))
            }
        }
    }
}
