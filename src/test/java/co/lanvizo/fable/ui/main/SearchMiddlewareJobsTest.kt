/*
 * Checks two ways of opening a list screen from a signed-in start. The first is the Add event of a
 * list's detail view model, which opens content search bound to that list. The second is a
 * status-list link, which resolves to the reader's own list id. Both read the destination's
 * arguments from the nav back stack through the generated Args classes, so the assertions see what
 * navigation passed rather than what the screen draws.
 */
package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModelProvider
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.booklist.BookListDetailEvent
import co.lanvizo.fable.ui.main.booklist.BookListDetailViewModel
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragment
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragmentArgs
import co.lanvizo.fable.ui.main.search.ContentSearchFragmentArgs
import co.lanvizo.redux.FableNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking

/** Search opened from a list, and the reader's status lists, from the app's start signed in as Ada. */
class SearchMiddlewareJobsTest : FableAppTest() {

    private val winterReads = "44444444-4444-4444-8444-000000000004"
    private val finished = "44444444-4444-4444-8444-000000000003"

    /**
     * Both !! throw if there is no entry or no arguments, so callers use this only after the
     * destination has been reached.
     */
    private fun MainActivity.shownArgs() = navController.currentBackStackEntry!!.arguments!!

    @Test
    fun addOnAListOpensTheSearchThatAddsToIt() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToBookListDetail(winterReads), R.id.media_list_detail_fragment)
        val viewModel = ViewModelProvider(activity.currentFragment() as MediaListDetailFragment)[BookListDetailViewModel::class.java]
        // Add is sent only after the list's books have loaded into the view model's state.
        check(waitUntil { viewModel.state.value.books.isNotEmpty() })

        // The event goes straight to the view model, with no button press.
        viewModel.handleEvent(BookListDetailEvent.Add)

        assertTrue(activity.reaches(R.id.content_search_fragment))
        assertEquals(winterReads, ContentSearchFragmentArgs.fromBundle(activity.shownArgs()).bookListIdToAddSelectionTo)
    }

    @Test
    fun aStatusListLinkOpensTheReadersOwnList() {
        val activity = launchSignedIn()
        // The reader's lists reach the device when the library is opened
        activity.binding!!.bottomNavigationView.selectedItemId = R.id.library_tabs_fragment
        // findStatusListId is a suspend call, hence the runBlocking inside the poll. The link is
        // followed only once the FINISHED list's id is known on the device.
        check(waitUntil { runBlocking { activity.findStatusListId(UserBookListV2.SystemType.FINISHED) } != null })

        activity.reach(FableNavigation.GoToBookStatusList(UserBookListV2.SystemType.FINISHED), R.id.media_list_detail_fragment)

        assertEquals(finished, MediaListDetailFragmentArgs.fromBundle(activity.shownArgs()).listId)
    }
}
