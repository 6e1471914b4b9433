package co.lanvizo.fable.ui.main.club.detail

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.core.getClubEntryByClubId
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomFragment
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomViewModel
import co.lanvizo.fable.ui.main.rooms.RoomViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** A club's chat rooms, from its page: signed in as Ada, who moderates Orchard Readers. */
class ClubRoomsJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /** Opens the clubs tab (the reader's clubs reach the app's state), Orchard Readers' page, then its create-chat-room sheet (edit sheet for [roomId]). */
    private fun MainActivity.openCreateChatRoom(roomId: String? = null, name: String? = null, emoji: String? = null) {
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        Common.dispatch(FableNavigation.ClubSelected(orchard))
        check(reaches(R.id.club_detail_fragment))
        // the page loads the club's books; the sheet takes the current one from them
        check(waitUntil { Common.state.getClubEntryByClubId(orchard)?.clubBooks.orEmpty().isNotEmpty() })
        Common.dispatch(FableNavigation.GoToCreateChatRoom(orchard, roomId, name, emoji, null, "", ModeratorType.MODERATOR))
        check(reaches(R.id.create_chat_room_fragment))
    }

    /** The root views of the app's windows (activity, dialogs, popups), oldest first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.toList()

    /** The semantics nodes of every Compose window, newest window first. */
    private fun nodes(): List<SemanticsNode> = windows().reversed().flatMap { it.composeNodes() }

    /** Types [values] into the sheet's text fields, top to bottom (name, emoji, description). */
    private fun type(vararg values: String) {
        var fields: List<SemanticsNode> = emptyList()
        check(waitUntil { fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }; fields.size >= values.size }) { "no form" }
        values.forEachIndexed { i, v ->
            nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(v))
            waitUntil(300) { false }
        }
    }

    /** Taps the innermost control that reads [text]. */
    private fun tap(text: String) {
        var button: SemanticsNode? = null
        check(waitUntil {
            button = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }; button != null
        }) { "no \"$text\"" }
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aModeratorOpensCreateChatRoom() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        activity.openCreateChatRoom()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(waitUntil { host.childFragmentManager.fragments.any { it is CreateChatRoomFragment } })
    }

    @Test
    fun aModeratorCreatesAChatRoomAndItOpens() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        activity.openCreateChatRoom()
        type("Spoiler Corner", "\uD83D\uDCDA")
        tap(activity.getString(R.string.custom_room_create))

        assertTrue(waitUntil { api.records("rooms").any { it["name"].toString() == "\"Spoiler Corner\"" } })
        val room = api.records("rooms").first { it["name"].toString() == "\"Spoiler Corner\"" }
        assertEquals("\"\uD83D\uDCDA\"", room["emoji"].toString())
        assertTrue(activity.reaches(R.id.room_fragment))
        assertEquals(room["room_id"].toString().trim('"'), activity.navController.currentBackStackEntry?.arguments?.getString("roomId"))
        // the new room answers in the room screen as a seeded room does: its (empty) messages, not a fetch error
        val model = ViewModelProvider(activity.navController.getBackStackEntry(R.id.chat_sub_graph))[RoomViewModel::class.java]
        assertTrue(waitUntil { model.roomState.value.messageListState.shouldShowEmptyState })
    }

    @Test
    fun anEditTheServerRefusesLeavesTheSheetOpen() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        // a room the server no longer has (another moderator deleted it): the update is refused
        activity.openCreateChatRoom(roomId = "66666666-6666-4666-8666-00000000dead", name = "Spoiler Corner", emoji = "\uD83D\uDCDA")
        tap(activity.getString(R.string.custom_room_save))

        assertFalse(waitUntil(3_000) { activity.navController.currentDestination?.id != R.id.create_chat_room_fragment })
    }

    @Test
    fun lettersInTheEmojiFieldAreDroppedSoNoRoomIsCreated() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        activity.openCreateChatRoom()
        type("Off Topic", "ok")
        tap(activity.getString(R.string.custom_room_create))

        val sheet = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<CreateChatRoomFragment>().single()
        val form = ViewModelProvider(sheet)[CreateChatRoomViewModel::class.java].state.value
        assertEquals("Off Topic" to "", form.name to form.emoji)
        assertFalse(form.enableCreateButton)
        waitUntil(1_000) { false }
        assertTrue(api.records("rooms").none { it["name"].toString() == "\"Off Topic\"" })
        assertEquals(R.id.create_chat_room_fragment, activity.navController.currentDestination?.id)
    }
}
