/*
 * Drives the Goodreads data import from its navigation action to its outcome in a signed-in app.
 * Each test dispatches GoToGoodReadsDataImport and then waits for one of three results. The first
 * waits for the submit fragment and for its view model to reach the sign-in page. The second sends
 * a page-finished event that carries a shelf list, then waits for the success overlay. The third
 * waits for a dialog and a return to the home feed while an import is already underway. The second
 * test serves the shelf feed from a local MockWebServer, so the feed link in the handed-over page
 * points at that server.
 */
package co.lanvizo.goodreads.data

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The Goodreads data import (GoToGoodReadsDataImport, as settings and the library's prompt dispatch it). */
class GoodReadsImportJobsTest : FableAppTest() {

    @Test
    fun theImportOpensTheGoodreadsSignIn() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGoodReadsDataImport)
        assertTrue(waitUntil { activity.currentFragment() is GoodReadsImportSubmitFragment })
        // The view model is taken from the fragment's own ViewModelProvider only after the wait
        // above has confirmed that the current fragment is the submit screen.
        val model = ViewModelProvider(activity.currentFragment()!!)[GoodReadsImportSubmitViewModel::class.java]
        assertTrue(waitUntil { model.state.value.url == "https://www.goodreads.com/user/sign_in" })
    }

    @Test
    fun anImportedShelfEndsOnTheSuccessScreen() {
        // Goodreads' side: Ada's shelf export, one page (The Salt Roads, read and rated 4)
        val goodreads = MockWebServer().apply {
            // The server gets one RSS page with a single item: a title, an ISBN-13, a rating of 4
            // and empty shelves. MockWebServer hands out enqueued responses in order, so only the
            // first request receives this body.
            enqueue(MockResponse().setBody("<rss version=\"2.0\"><channel><item><title>The Salt Roads</title><isbn13>9780000000033</isbn13>" +
                "<user_rating>4</user_rating><user_shelves></user_shelves></item></channel></rss>"))
            start()
        }
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGoodReadsDataImport)
        assertTrue(waitUntil { activity.currentFragment() is GoodReadsImportSubmitFragment })
        val fragment = activity.currentFragment()!!
        val model = ViewModelProvider(fragment)[GoodReadsImportSubmitViewModel::class.java]
        // check rather than an assertion marks this as a precondition: if the sign-in page never
        // loads, it throws IllegalStateException before the event below is sent.
        check(waitUntil { model.state.value.url == "https://www.goodreads.com/user/sign_in" })
        // The signed-in review list as the web view hands it over (a JSON string), with the shelves' RSS link
        val reviews = "<html class=\"desktop\"><head><link title=\"Ada's Bookshelves\" href=\"${goodreads.url("/review/list_rss/1?key=k")}&amp;shelf=all\"></head></html>"
        // The event is launched in the fragment's lifecycle scope, so it is handled on a coroutine
        // tied to the screen. Its result is observed only through the state polled below.
        fragment.lifecycleScope.launch {
            model.handleEvent(GoodReadsImportSubmitEvent.OnPageFinished("https://www.goodreads.com/review/list/1-ada", JsonPrimitive(reviews).toString()))
        }

        assertTrue(waitUntil { model.state.value.overlay == GoodReadsOverlay.IMPORT_SUCCESS })
        // The import's effect is checked through the recorded list_books calls: at least one
        // recorded call must contain both identifiers.
        assertTrue(api.records("list_books").any { "44444444-4444-4444-8444-000000000003" in it.toString() && "33333333-3333-4333-8333-000000000004" in it.toString() })
        goodreads.shutdown()
    }

    @Test
    fun anImportAlreadyRunningIsReportedAndTheScreenCloses() {
        // Ben's book import is still running (seed).
        val activity = launchSignedIn("ben@example.com")
        // There is no wait for the submit fragment here, because with an import already running
        // the flow shows a message dialog and then returns to the home feed.
        Common.dispatch(FableNavigation.GoToGoodReadsDataImport)
        val running = activity.getString(co.lanvizo.goodreads.R.string.goodreads_import_currently_running)
        // The match uses the platform's standard message view of the latest dialog, so it holds
        // whichever dialog class shows the string.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == running })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment })
    }
}
