/*
 * Unit checks of the chat-room form and room-options view models, run on a real ClubRepository.
 * Both API slots of that repository are proxies that record each call and answer
 * NetworkResponse.Success(Unit). apiCalls shows which server calls ran, and dispatched shows which
 * actions the view models sent, in order. Both view models act only after their OnStart event has
 * supplied the club and room.
 */
package co.lanvizo.fable.ui.main.club.detail

import co.lanvizo.client.FableApi
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomViewModel
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat-room rules: the create button needs a name and an emoji, a room id puts the form in edit
 * mode, room options edit and delete only once started, and a deleted room closes both screens.
 */
@RunWith(RobolectricTestRunner::class)
class ClubDetailRoomRulesTest {

    /**
     * Each entry is the method name followed by its arguments minus the first and last, e.g.
     * deleteClubRoomById(club-1, room-1).
     */
    private val apiCalls = mutableListOf<String>()
    private val dispatched = mutableListOf<Any>()

    /** The real ClubRepository over an API that answers every room call with success. */
    private val repository = ClubRepository(
        FableApiInstance(api(), api(), Environment.Production("http://localhost/api/"))
    )

    /**
     * Every method answers Success(Unit), whatever it is declared to return.
     */
    private fun api() = Proxy.newProxyInstance(FableApi::class.java.classLoader, arrayOf(FableApi::class.java)) { _, method, args ->
        apiCalls += "${method.name}(${args.drop(1).dropLast(1).joinToString()})"
        NetworkResponse.Success(Unit)
    } as FableApi

    @Test
    fun createButtonNeedsNameAndEmojiAndRoomIdMeansEdit() = runBlocking {
        // The ClubModule gets the same repository and no-op callbacks; only dispatched actions are
        // captured.
        val viewModel = CreateChatRoomViewModel(repository, ClubModule(repository, { }, { }), { dispatched += it }, { })
        // A null room id starts the form in create mode.
        viewModel.handleEvent(CreateChatRoomEvent.OnStart("club-1", null, null, null, null, "cb-1", ModeratorType.MODERATOR))
        viewModel.handleEvent(CreateChatRoomEvent.OnUpdateName("Spoilers"))
        // A name alone leaves the button disabled; adding the emoji enables it.
        assertFalse(viewModel.state.value.enableCreateButton)
        viewModel.handleEvent(CreateChatRoomEvent.OnUpdateEmoji("📚"))
        assertTrue(viewModel.state.value.enableCreateButton)
        assertFalse(viewModel.state.value.isInEditMode)

        // Starting again with room-1 and its fields switches the form to edit mode.
        viewModel.handleEvent(CreateChatRoomEvent.OnStart("club-1", "room-1", "Spoilers", "📚", null, "cb-1", ModeratorType.MODERATOR))
        assertTrue(viewModel.state.value.isInEditMode)
    }

    @Test
    fun roomOptionsEditOnlyAfterStartAndDeleteClosesBoth() = runBlocking {
        val viewModel = RoomOptionsViewModel(repository, { }, { dispatched += it })
        // Before OnStart, neither edit nor delete dispatches anything or reaches the API.
        viewModel.handleEvent(RoomOptionsEvent.OnEditClicked)
        viewModel.deleteRoom()
        assertEquals(emptyList<Any>(), dispatched)
        assertEquals(emptyList<String>(), apiCalls)

        viewModel.handleEvent(RoomOptionsEvent.OnStart("club-1", "room-1", "Spoilers", "📚", "Talk freely", false))
        viewModel.handleEvent(RoomOptionsEvent.OnEditClicked)
        // Editing first closes the options with GoBack, then opens the form carrying the room's
        // club id, room id, name, emoji and description.
        assertEquals(FableNavigation.GoBack, dispatched[0])
        val edit = dispatched[1] as FableNavigation.GoToCreateChatRoom
        assertEquals(listOf("club-1", "room-1", "Spoilers", "📚", "Talk freely"), listOf(edit.clubId, edit.roomId, edit.editName, edit.editEmoji, edit.editDescription))

        dispatched.clear()
        // Deleting makes one API call with the club and room ids, then dispatches GoBack twice to
        // close both screens, followed by a snackbar at index 2.
        viewModel.deleteRoom()
        assertEquals(listOf("deleteClubRoomById(club-1, room-1)"), apiCalls)
        assertEquals(listOf(FableNavigation.GoBack, FableNavigation.GoBack), dispatched.take(2))
        assertTrue(dispatched[2] is FableAction.UI.ShowSnackbar)
    }
}
