/*
 * Tests the club book-selection view model against a FableApi built as a dynamic proxy that
 * answers only patchClubBook. The proxy records the club id and requested book id for each call
 * and returns a fixed NetworkResponse. The view model gets a ClubModule over a real
 * ClubRepository, and both share one dispatch lambda that records every action in order. Each test
 * sends OnStart, then OnChangeBookClick, and checks the recorded patches and dispatched actions.
 */
package co.lanvizo.fable.ui.main.book.clubbookselection

import co.lanvizo.client.FableApi
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Confirming the dialog makes the chosen book the club's current book and returns to the club. */
class ClubBookSelectionTest {

    /**
     * Each entry is "clubId:bookId" from one patchClubBook call, for example "club-1:book-2".
     */
    private val patched = mutableListOf<String>()
    /**
     * Collects actions from both the ClubModule and the view model, in the order they were sent.
     */
    private val dispatched = mutableListOf<Any>()

    private fun model(answer: NetworkResponse<Club, *>): ClubBookSelectionViewModel {
        // Every method except patchClubBook returns null, so any other API call the code makes
        // gets null back.
        val api = Proxy.newProxyInstance(FableApi::class.java.classLoader, arrayOf(FableApi::class.java)) { _, method, args ->
            if (method.name == "patchClubBook") {
                // Joins the second and third call arguments into one string; the cast fails if the
                // third argument is not a PatchClubBookRequest.
                patched += "${args[1]}:${(args[2] as FableApi.PatchClubBookRequest).current_book_id}"
                answer
            } else null
        } as FableApi
        // The same proxy serves both API slots of FableApiInstance.
        val repository = ClubRepository(FableApiInstance(api, api, Environment.Production()))
        val dispatch: (Any) -> Unit = { dispatched += it }
        // Module and view model share one dispatch, so the assertions can check the relative order
        // of their actions.
        return ClubBookSelectionViewModel(ClubModule(repository, dispatch, track = {}), dispatch)
    }

    @Test
    fun changingTheBookPatchesTheClubAndGoesBackToIt() = runBlocking {
        val club = Club(id = "club-1", title = "Orchard Readers")
        val model = model(NetworkResponse.Success(club))

        // OnStart supplies the club id that the later click patches.
        model.handleEvent(ClubBookSelectionEvent.OnStart("club-1", "book-2"))
        model.handleEvent(ClubBookSelectionEvent.OnChangeBookClick(Book(id = "book-2")))

        assertEquals(listOf("club-1:book-2"), patched)
        assertEquals(
            listOf(FableAction.ClubAction.PatchClubResult(club), FableNavigation.PopBackTo(R.id.club_detail_fragment, false)),
            dispatched
        )
    }

    @Test
    fun aRefusedChangeShowsTheErrorAndNothingIsChangedWithoutAClub() = runBlocking {
        val model = model(NetworkResponse.UnknownError(IllegalStateException("refused")))

        // No OnStart has been sent yet, so there is no club id and no patch is recorded.
        model.handleEvent(ClubBookSelectionEvent.OnChangeBookClick(Book(id = "book-2")))
        assertTrue(patched.isEmpty())

        model.handleEvent(ClubBookSelectionEvent.OnStart("club-1", "book-2"))
        model.handleEvent(ClubBookSelectionEvent.OnChangeBookClick(Book(id = "book-2")))
        // The alert must be the first action dispatched, ahead of anything else the failed change
        // sends.
        assertEquals(FableAction.UI.ShowAlertDialog(R.string.reading_club_error_updating_book, true), dispatched.first())
    }
}
