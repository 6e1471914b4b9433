/*
 * Drives poll flows through the running app under Robolectric. Each test signs in, reaches a
 * screen by dispatching an action or navigation, and takes that screen's view model from its
 * fragment or nav graph entry. It then sends the view model events and checks the result in its
 * state or in the records the test API kept. `check` guards the steps that must hold before the
 * real assertion, so a failed setup stops with an IllegalStateException rather than an assertion
 * failure. The third test writes to the shared `RoomCommon.chosenBooks` and empties it both before
 * and after.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.core.FableFlag
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.rooms.polls.CreatePollEvent
import co.lanvizo.fable.ui.main.rooms.polls.PollCreateViewModel
import co.lanvizo.fable.ui.main.rooms.polls.PollDetailEvent
import co.lanvizo.fable.ui.main.rooms.polls.PollDetailFragment
import co.lanvizo.fable.ui.main.rooms.polls.PollDetailViewModel
import co.lanvizo.fable.ui.main.rooms.thread.RoomThreadFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Starting a poll and voting in one in a club room, from the app's start, signed in as Ada (Cleo has voted for the keeper). */
class PollJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val clubBook = "77777777-7777-4777-8777-000000000001"
    private val room = "66666666-6666-4666-8666-000000000002"
    private val pollMessage = "dddddddd-dddd-4ddd-8ddd-000000000101"
    /**
     * Id of the poll option the first test chooses and votes for; the detail screen's options are
     * matched against it.
     */
    private val keepersDaughter = "e0e0e0e0-e0e0-4e0e-8e0e-0000000000c2"

    @Test
    fun aVoteInARoomsPollReachesTheApiAndShowsItsShare() {
        val activity = launchSignedIn()
        runBlocking { FableGraph.app.flagManager.updateFlag(FableFlag.NUX_CHAT_MODAL_SEEN, true) } // Ada has seen the chat's introduction
        // Opens the room as the club's room list would, so the app's own navigation reaches the
        // room screen.
        Common.dispatch(FableAction.ClubAction.OnRoomClick(orchard, clubBook, ModeratorType.UNKNOWN, null, 0, room, null, isClubMember = true))
        check(activity.reaches(R.id.room_fragment))
        // The view model is read from the chat_sub_graph back stack entry's store, so it is the
        // instance that lives as long as that graph stays on the stack.
        val roomModel = ViewModelProvider(activity.navController.getBackStackEntry(R.id.chat_sub_graph))[RoomViewModel::class.java]
        var poll: ChatMessage? = null
        // The `also` keeps the matching message in `poll` while the wait checks it, so the click
        // below gets the very message that was seen to carry a poll.
        check(waitUntil { roomModel.roomState.value.messageListState.messages.firstOrNull { it.id == pollMessage }.also { poll = it }?.hasPoll == true })

        // the poll card in the room opens its thread; the card there opens the poll
        runBlocking { roomModel.handleEvent(MessageEvent.OnAttachmentClick(poll!!)) }
        check(activity.reaches(R.id.room_thread_fragment))
        val thread = (activity.currentFragment() as RoomThreadFragment).viewModel
        check(waitUntil { thread.state.value.messageListState.threadParent?.hasPoll == true })
        // The `!!` holds because the wait above returned only once `threadParent` had a poll.
        runBlocking { thread.handleEvent(MessageEvent.OnAttachmentClick(thread.state.value.messageListState.threadParent!!)) }
        check(activity.reaches(R.id.poll_detail_fragment))
        val detail = ViewModelProvider(activity.currentFragment() as PollDetailFragment)[PollDetailViewModel::class.java]
        check(waitUntil { detail.flow.value.pollOptions.any { it.id == keepersDaughter } })

        runBlocking {
            // The choice is selected before the vote is sent, in the same order as a tap on the
            // option and then on the vote button.
            detail.handleEvent(PollDetailEvent.OnChoiceClicked(keepersDaughter))
            detail.handleEvent(PollDetailEvent.OnVoteClicked(keepersDaughter))
        }

        // The vote only counts once the test API holds a poll_votes record whose choice_id
        // contains the option's id and whose user_id contains the signed-in user's id suffix.
        assertTrue(waitUntil { api.records("poll_votes").any { it["choice_id"].toString().contains(keepersDaughter) && it["user_id"].toString().contains("8111-000000000001") } })
        // the results replace the choices: Ada's choice is marked, half of the two votes
        assertTrue(waitUntil { detail.flow.value.hasVoted && detail.flow.value.pollOptions.any { it.id == keepersDaughter && it.selected && it.percentage == 0.5f } })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aBookPollStartsWithATapOnReadNext() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPollComposer(orchard, room))
        check(activity.reaches(R.id.poll_create_fragment))
        val poll = ViewModelProvider(activity.currentFragment()!!)[PollCreateViewModel::class.java]
        // Reads the Compose nodes afresh on each call, so every tap and wait sees the current tree
        // rather than a snapshot.
        fun shown() = activity.currentFragment()!!.requireView().composeNodes()
        // Taps the last node, in `shown()`'s order, that has a click action and whose window
        // bounds contain the point. It is true only if such a node exists and its action returns
        // true.
        fun tapAt(at: Offset) = shown().lastOrNull { SemanticsActions.OnClick in it.config && it.boundsInWindow.contains(at) }
            ?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        check(waitUntil { shown().any { "Read next" in it.words } })

        // the circle above the words "Read next" takes the tap, then Next
        val label = shown().first { "Read next" in it.words }.boundsInWindow
        // The tap point is one label height above the label's top, at its centre column. For
        // example, a label with top 400 and height 20 is tapped at y 380.
        assertTrue("no button above Read next at $label", tapAt(Offset(label.center.x, label.top - label.height)))
        check(waitUntil { poll.flow.value.isNextButtonEnabled })
        assertTrue(tapAt(shown().first { "Next" in it.words }.boundsInWindow.center))

        assertTrue(waitUntil { poll.flow.value.pollType == "next_book" })
    }

    @Test
    fun trashingABookOptionLeavesEachLaterBookWithItsOption() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPollComposer(orchard, room))
        check(activity.reaches(R.id.poll_create_fragment))
        val poll = ViewModelProvider(activity.currentFragment()!!)[PollCreateViewModel::class.java]
        // `chosenBooks` is shared static state, emptied here and again in `finally` so no other
        // test sees these four books.
        RoomCommon.chosenBooks.clear()
        try {
            // a book poll with four options, a book picked for each (as the book page's "Add to poll" stores it)
            poll.handleEvent(CreatePollEvent.OnNextClicked("next_book"))
            // Each plus click adds one option; with the two the composer starts with, this gives
            // the four options the comment above describes.
            repeat(2) { poll.handleEvent(CreatePollEvent.OnPlusButtonClicked) }
            val books = (1..4).map { BookDisplayInfo("33333333-3333-4333-8333-00000000000$it", "Book $it", "Author $it", "") }
            // The map keys are option indices 0 to 3, one book per option.
            books.forEachIndexed { index, book -> RoomCommon.chosenBooks[index] = book }
            // Resumes the page after the books are stored, as coming back from the book page does.
            poll.handleEvent(CreatePollEvent.OnPageResumed)

            // the third is trashed (the first two have no trash button): the fourth book moves up with its option
            poll.handleEvent(CreatePollEvent.OnTrashClicked(2, "Book 3"))

            // Key 2 now holds `books[3]` and key 3 is gone. The books at keys 0 and 1 stay where
            // they were.
            assertEquals(mapOf(0 to books[0], 1 to books[1], 2 to books[3]), poll.booksFlow.value.toMap())
        } finally {
            RoomCommon.chosenBooks.clear()
        }
    }
}
