package co.lanvizo.goodreads.data

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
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
        val model = ViewModelProvider(activity.currentFragment()!!)[GoodReadsImportSubmitViewModel::class.java]
        assertTrue(waitUntil { model.state.value.url == "https://www.goodreads.com/user/sign_in" })
    }

    @Test
    fun anImportAlreadyRunningIsReportedAndTheScreenCloses() {
        // Ben's book import is still running (seed).
        val activity = launchSignedIn("ben@example.com")
        Common.dispatch(FableNavigation.GoToGoodReadsDataImport)
        val running = activity.getString(co.lanvizo.goodreads.R.string.goodreads_import_currently_running)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == running })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment })
    }
}
