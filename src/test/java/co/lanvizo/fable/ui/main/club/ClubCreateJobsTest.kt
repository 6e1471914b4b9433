package co.lanvizo.fable.ui.main.club

import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableRedux
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Creating a club: the server's check lets a subscribed reader through to the create-club screen. */
class ClubCreateJobsTest : FableAppTest() {

    private val ada = "11111111-1111-4111-8111-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    @After
    fun unpaidAgain() = api.setPurchaseState(ada, null)

    @Test
    fun aSubscribedReaderIsLetThroughToCreateAClub() {
        api.setPurchaseState(ada, "premium")
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        Common.dispatch(FableAction.ClubsAction.AttemptClubCreate())

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.club_create_fragment })
        assertEquals(listOf(true), api.records("action_checks").filter { it["uri"].toString().trim('"') == "/api/clubs" }.map { it["allowed"].toString() == "true" })
    }
}
