package co.lanvizo.fable.ui.main.club.detail

import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomFragment
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** A club's chat rooms, from its page: signed in as Ada, who moderates Orchard Readers. */
class ClubRoomsJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    private fun MainActivity.reaches(id: Int) = waitUntil { navController.currentDestination?.id == id }

    @Test
    fun aModeratorOpensCreateChatRoom() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        Common.dispatch(FableNavigation.ClubSelected(orchard))
        check(activity.reaches(R.id.club_detail_fragment))
        Common.dispatch(FableNavigation.GoToCreateChatRoom(orchard, null, null, null, null, "", ModeratorType.MODERATOR))

        assertTrue(activity.reaches(R.id.create_chat_room_fragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(waitUntil { host.childFragmentManager.fragments.any { it is CreateChatRoomFragment } })
    }
}
