/*
 * Walks the rooms, threads, polls, quotes and group chat jobs through the running app under
 * Robolectric, each test signed in and reaching its screen through the action or navigation the
 * app's callers dispatch. The private helpers `openRoom`, `openInbox` and `openChat` reach a
 * screen and wait until its seeded data is loaded before returning the view model or fragment;
 * `shows` looks among all fragments of the nav host, dialogs included. Tests send events straight
 * to view models and check their state, the test API's records, the nav controller's destinations
 * or started intents. Several tests call `postAs` to stand for another user acting from a separate
 * device. The last test builds its view model by hand over a proxy `FableApi` to control paging.
 */
package co.lanvizo.fable.ui.main.rooms

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.common.ui.chat.ImageDetailFragment
import co.lanvizo.client.FableApi
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.FableFlag
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.socialaccount.GroupChatUserResponse
import co.lanvizo.data.socialaccount.GroupChatUserResultResponse
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldModule
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserMention
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.groupchat.GroupChatConversationFragment
import co.lanvizo.fable.ui.main.groupchat.GroupChatInboxFragment
import co.lanvizo.fable.ui.main.groupchat.GroupChatInboxOptionsFragment
import co.lanvizo.fable.ui.main.groupchat.GroupChatMembersListFragment
import co.lanvizo.fable.ui.main.groupchat.ManageChatMembersFragment
import co.lanvizo.fable.ui.main.rooms.polls.CreatePollEvent
import co.lanvizo.fable.ui.main.rooms.polls.PollCreateFragment
import co.lanvizo.fable.ui.main.rooms.polls.PollCreateViewModel
import co.lanvizo.fable.ui.main.rooms.polls.PollDetailFragment
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerFragment
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerViewModel
import co.lanvizo.fable.ui.main.rooms.quotes.detail.QuoteDetailFragment
import co.lanvizo.fable.ui.main.rooms.reactions.ListReactionAuthorsFragment
import co.lanvizo.fable.ui.main.rooms.reactions.ListReactionAuthorsViewModel
import co.lanvizo.fable.ui.main.rooms.selectroom.SelectRoomForMilestoneFragment
import co.lanvizo.fable.ui.main.rooms.thread.RoomThreadFragment
import co.lanvizo.features.groupchat.GroupChatConversationViewModel
import co.lanvizo.features.groupchat.GroupChatInboxEvent
import co.lanvizo.features.groupchat.GroupChatInboxViewModel
import co.lanvizo.features.groupchat.ManageChatEvent
import co.lanvizo.features.groupchat.ManageGroupChatMembersViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.views.search.FableSearchEvent
import co.lanvizo.ui.views.search.FableSearchViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Each rooms / group chat job from the app's start: signed in as Ada, reached by the action its caller dispatches. */
class RoomsJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val orchardBook = "33333333-3333-4333-8333-000000000001"
    private val clubBook = "77777777-7777-4777-8777-000000000001"
    private val room = "66666666-6666-4666-8666-000000000001"
    private val firstMessage = "dddddddd-dddd-4ddd-8ddd-000000000001"
    private val groupChat = "99999999-9999-4999-8999-000000000001"

    /** The fragments the nav host shows, dialogs included (a dialog is not the primary navigation fragment). */
    private fun MainActivity.shows(type: Class<out Fragment>) = waitUntil {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.any { type.isInstance(it) }
    }

    /** Opens the first chapter room as the club's room list does and returns its view model, messages loaded. */
    private fun MainActivity.openRoom(): RoomViewModel {
        runBlocking { FableGraph.app.flagManager.updateFlag(FableFlag.NUX_CHAT_MODAL_SEEN, true) } // Ada has seen the chat's introduction
        Common.dispatch(
            FableAction.ClubAction.OnRoomClick(
                orchard, clubBook, ModeratorType.UNKNOWN, null, 0, room, null, isClubMember = true
            )
        )
        // The lazy message names the destination actually reached, to tell a wrong navigation
        // apart from a slow one.
        check(reaches(R.id.room_fragment)) { "room not reached: ${navController.currentDestination}" }
        // The instance kept in the chat_sub_graph back stack entry, which the tests keep sending
        // events to after the room fragment itself changes.
        val model = ViewModelProvider(navController.getBackStackEntry(R.id.chat_sub_graph))[RoomViewModel::class.java]
        // The first seeded message marks that the message list has loaded.
        check(waitUntil { model.roomState.value.messageListState.messages.any { it.id == firstMessage } })
        // lets the room finish its start (read status, header, ...) so its later states do not replace the test's
        var last = model.roomState.value
        var unchanged = 0
        // The lambda counts consecutive calls that see a state equal (`==`) to the last one seen,
        // and any change resets the count. Ten equal reads in a row end the wait. The result is
        // ignored, so `openRoom` returns the model even if the state never settles.
        waitUntil { val now = model.roomState.value; if (now == last) ++unchanged >= 10 else { last = now; unchanged = 0; false } }
        return model
    }

    // --- rooms and threads

    @Test
    fun aClubRoomShowsItsSeededMessages() {
        val activity = launchSignedIn()
        val room = activity.openRoom()

        // `currentFragment()` is the room fragment itself, not a dialog over it.
        assertTrue(activity.currentFragment() is RoomFragment)
        assertTrue(room.roomState.value.messageListState.messages.any { it.text == "The first chapter's orchard map is gorgeous." })
    }

    @Test
    fun postingAMessageReachesTheApi() {
        val room = launchSignedIn().openRoom()

        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnPostButtonClick("Loved the map too.")) }

        // The post counts as sent once the test API keeps a messages record whose text contains
        // the posted words.
        assertTrue(waitUntil { api.records("messages").any { it["text"]?.toString()?.contains("Loved the map too.") == true } })
    }

    @Test
    fun messagesSentInARoomShowAtItsBottomInTheOrderSent() {
        val room = launchSignedIn().openRoom()
        val sent = listOf("Map first.", "Then the letter.", "Then the keeper.")

        // Each send runs in its own `runBlocking`, so one is handled before the next begins.
        sent.forEach { runBlocking { room.handleEvent(ChatMessageEntryEvent.OnPostButtonClick(it)) } }

        // Read straight after the last send with no wait, so all three messages must already be in
        // the state when `handleEvent` returns. `takeLast(3)` checks that they sit at the bottom
        // in the order sent.
        assertEquals(sent, room.roomState.value.messageListState.messages.takeLast(3).map { it.text })
    }

    @Test
    fun aThreadOpensFromTheRoomWithItsParent() {
        val activity = launchSignedIn()
        activity.openRoom()
        // The thread's id is the first seeded message, which becomes the thread's parent.
        Common.dispatch(
            FableAction.ClubAction.OnRoomThreadClick(orchard, clubBook, room, threadId = firstMessage, isFromMainRoomScreen = true)
        )

        assertTrue(activity.reaches(R.id.room_thread_fragment))
        val thread = (activity.currentFragment() as RoomThreadFragment).viewModel
        // The thread has loaded once its parent is the message it was opened on.
        assertTrue(waitUntil { thread.state.value.messageListState.threadParent?.id == firstMessage })
    }

    @Test
    fun backLeavesTheThreadAndTheRoomsBackArrowLeavesTheRoom() {
        val activity = launchSignedIn()
        val model = activity.openRoom()
        Common.dispatch(
            FableAction.ClubAction.OnRoomThreadClick(orchard, clubBook, room, threadId = firstMessage, isFromMainRoomScreen = true)
        )
        check(activity.reaches(R.id.room_thread_fragment))

        activity.onBackPressedDispatcher.onBackPressed() // the system back
        assertTrue(activity.reaches(R.id.room_fragment))
        runBlocking { model.handleEvent(CommonRoomEvent.BackButtonClicked) } // the top bar's back arrow
        assertTrue(activity.reaches(R.id.home_feed_fragment))
    }

    @Test
    fun replyingInAThreadReachesTheApiUnderItsParent() {
        val activity = launchSignedIn()
        activity.openRoom()
        Common.dispatch(
            FableAction.ClubAction.OnRoomThreadClick(orchard, clubBook, room, threadId = firstMessage, isFromMainRoomScreen = true)
        )
        check(activity.reaches(R.id.room_thread_fragment))
        val thread = (activity.currentFragment() as RoomThreadFragment).viewModel
        check(waitUntil { thread.state.value.messageListState.threadParent?.id == firstMessage })

        runBlocking { thread.handleEvent(ChatMessageEntryEvent.OnPostButtonClick("The keeper drew it.")) }

        assertTrue(waitUntil {
            // Both conditions must hold on the same record: the reply's text, and a
            // `thread_parent` that contains the parent message's id.
            api.records("messages").any { it["text"]?.toString()?.contains("The keeper drew it.") == true && it["thread_parent"].toString().contains(firstMessage) }
        })
    }

    @Test
    fun reactingFromTheReactionsSheetReachesTheApi() {
        val room = launchSignedIn().openRoom()
        // Opening the reaction sheet records which message it belongs to; the next line checks
        // that id.
        runBlocking { room.handleReactionEvent(ReactionEvent.OnAddReactionClick(firstMessage)) }
        assertEquals(firstMessage, room.roomState.value.messageListState.messageIdWithReactionsPopupVisible)

        runBlocking { room.handleReactionEvent(ReactionEvent.OnReactionClick(firstMessage, "\u2764\ufe0f")) }

        // The like is stored with a parent path of the form `messages/<id>`.
        assertTrue(waitUntil { api.records("likes").any { it["parent"]?.toString()?.contains("messages/$firstMessage") == true } })
        // Once a reaction is chosen, the popup id goes back to the empty string, which closes the
        // sheet.
        assertEquals("", room.roomState.value.messageListState.messageIdWithReactionsPopupVisible)
    }

    @Test
    fun reactingToAMessageNotInTheRoomShowsTheGenericError() {
        val room = launchSignedIn().openRoom()

        // An id that is in neither the room nor the API.
        runBlocking { room.handleReactionEvent(ReactionEvent.OnReactionClick("no-such-message", "\u2764\ufe0f")) }

        // The failure shows only as the generic error string in the state's actions, and no like
        // is stored.
        assertEquals(R.string.error_generic, room.roomState.value.actions?.showErrorStringRes)
        assertFalse(api.records("likes").any { it["parent"]?.toString()?.contains("no-such-message") == true })
    }

    @Test
    fun reactionAuthorsOpenFromAMessagesLongClick() {
        val activity = launchSignedIn()
        val room = activity.openRoom()
        // Ben, whom Ada follows, reacts from his own device
        postAs("ben@example.com", "messages/$firstMessage/reactions", """{"content": "\ud83d\udc4d"}""")

        // A long click on a reaction, with the same emoji the other user posted, opens the list of
        // who reacted with it.
        runBlocking { room.handleReactionEvent(ReactionEvent.OnMessageReactionLongClick(firstMessage, "\ud83d\udc4d")) }

        assertTrue(activity.reaches(R.id.list_reaction_authors_fragment))
        assertTrue(activity.shows(ListReactionAuthorsFragment::class.java))
        // The authors screen is found among the nav host's child fragments, not through
        // `currentFragment()`, and read through its own view model. `single()` fails if none or
        // more than one is shown.
        val authors = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<ListReactionAuthorsFragment>().single().let { ViewModelProvider(it)[ListReactionAuthorsViewModel::class.java] }
        assertTrue(waitUntil { authors.state.value.userReactions.any { it.display_name == "Ben Pages" && it.following == true } })
    }

    @Test
    fun addingAPhotoOpensTheImagePicker() {
        val activity = launchSignedIn()
        val room = activity.openRoom()

        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnAddAPhotoClick) }

        var picker: android.content.Intent? = null
        // Robolectric's `nextStartedActivityForResult` is null until an activity is started for a
        // result. The wait keeps the intent in `picker` once one appears.
        assertTrue(waitUntil { picker = shadowOf(activity).nextStartedActivityForResult?.intent; picker != null })
        // The intent asks for any image type.
        assertEquals("image/*", picker?.type)
    }

    @Test
    fun thePhotoButtonRemovesAnAttachedImageInsteadOfPickingAgain() {
        val activity = launchSignedIn()
        val room = activity.openRoom()
        // An attached image makes the post button visible even with no text typed.
        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnImageSelected("/tmp/orchard-map.png")) }
        assertEquals("/tmp/orchard-map.png", room.roomState.value.chatMessageEntryFieldState.imagePath)
        assertTrue(room.roomState.value.chatMessageEntryFieldState.isPostButtonVisible)

        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnAddAPhotoClick) }

        assertEquals("", room.roomState.value.chatMessageEntryFieldState.imagePath)
        assertFalse(room.roomState.value.chatMessageEntryFieldState.isPostButtonVisible)
        // `!= true` also passes when actions is null, so the only thing ruled out is a new request
        // to pick an image.
        assertTrue(room.roomState.value.actions?.selectImage != true)
    }

    @Test
    fun imageDetailOpensFromAChatAttachment() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToImageDetailFragmentChat("https://images.example/orchard-map.png"))

        assertTrue(activity.reaches(R.id.image_detail_fragment_main))
        assertTrue(activity.shows(ImageDetailFragment::class.java))
    }

    @Test
    fun selectingARoomForAMilestoneOpensFromTheRoom() {
        val activity = launchSignedIn()
        activity.openRoom()
        Common.dispatch(FableNavigation.GoToSelectRoomForMilestone)

        assertTrue(activity.reaches(R.id.select_room_for_milestone_fragment))
        assertTrue(activity.shows(SelectRoomForMilestoneFragment::class.java))
    }

    @Test
    fun aMentionWithoutANameSurvivesAParcelRoundTrip() {
        val parcel = Parcel.obtain() // as a mentions field saves its mentions with its state
        UserMention(userId = "11111111-1111-4111-8111-000000000002", defaultName = null).writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first written byte; otherwise
        // `createFromParcel` would read from the end.
        parcel.setDataPosition(0)

        val back = UserMention.CREATOR.createFromParcel(parcel)

        // Recycling before the assertions is fine because the values were already read into
        // `back`.
        parcel.recycle()
        assertEquals("11111111-1111-4111-8111-000000000002", back.userId)
        assertNull(back.defaultName)
    }

    // --- polls

    @Test
    fun thePollButtonOpensTheComposer() {
        val activity = launchSignedIn()
        val room = activity.openRoom()

        // The composer opens from the room's entry field, with no navigation dispatched by the
        // test.
        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnPollButtonClick) }

        assertTrue(activity.reaches(R.id.poll_create_fragment))
        assertTrue(activity.currentFragment() is PollCreateFragment)
    }

    @Test
    fun sharingATextPollReachesTheApi() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPollComposer(orchard, room))
        check(activity.reaches(R.id.poll_create_fragment))
        val poll = ViewModelProvider(activity.currentFragment()!!)[PollCreateViewModel::class.java]

        // Hands the composer the club and room ids the poll is shared to.
        poll.handleEvent(CreatePollEvent.OnPageStarted(orchard, room))
        poll.handleEvent(CreatePollEvent.OnQuestionTextChanged("Map or letter?"))
        poll.handleEvent(CreatePollEvent.OnOptionTextChanged(0, "The map", false))
        poll.handleEvent(CreatePollEvent.OnOptionTextChanged(1, "The letter", false))
        poll.handleEvent(CreatePollEvent.OnShareClicked)

        // Matched on the whole record's text, since the question's field name is not checked.
        assertTrue(waitUntil { api.records("polls").any { it.toString().contains("Map or letter?") } })
        // `shouldClose` set after sharing means the composer asks to leave its page.
        assertTrue(waitUntil { poll.flow.value.shouldClose })
    }

    @Test
    fun aTextPollCanBeSharedOnlyWithAQuestionAndTwoOptions() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPollComposer(orchard, room))
        check(activity.reaches(R.id.poll_create_fragment))
        val poll = ViewModelProvider(activity.currentFragment()!!)[PollCreateViewModel::class.java]
        poll.handleEvent(CreatePollEvent.OnPageStarted(orchard, room))

        poll.handleEvent(CreatePollEvent.OnOptionTextChanged(0, "The map", false))
        poll.handleEvent(CreatePollEvent.OnOptionTextChanged(1, "The letter", false))
        assertFalse(poll.flow.value.isShareButtonEnabled) // no question yet
        poll.handleEvent(CreatePollEvent.OnQuestionTextChanged("Map or letter?"))
        assertTrue(poll.flow.value.isShareButtonEnabled)
        // Emptying option 1 leaves only option 0 with text, one short of the two needed.
        poll.handleEvent(CreatePollEvent.OnOptionTextChanged(1, "", false))
        assertFalse(poll.flow.value.isShareButtonEnabled) // one option left
    }

    @Test
    fun aPollOpensInItsDetail() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPollDetail(orchard, "eeeeeeee-eeee-4eee-8eee-000000000001"))

        assertTrue(activity.reaches(R.id.poll_detail_fragment))
        assertTrue(activity.currentFragment() is PollDetailFragment)
    }

    // --- quotes

    @Test
    fun theQuoteComposerOpensForABook() {
        val activity = launchSignedIn()
        // Opens the book version of the quote composer, not the chat version that the next test
        // uses.
        Common.dispatch(FableNavigation.GoToQuoteComposerMain(orchardBook, "The orchard was glass.", "Chapter 1", null, null))

        assertTrue(activity.reaches(R.id.quote_fragment_main))
        assertTrue(activity.currentFragment() is QuoteComposerFragment)
    }

    @Test
    fun sharingAQuoteFromTheComposerReturnsToTheRoomWithIt() {
        val activity = launchSignedIn()
        val room = activity.openRoom()
        // The chat version of the composer, opened over the room that `openRoom` left on the
        // stack.
        Common.dispatch(FableNavigation.GoToQuoteComposerChat(orchard, "The orchard was glass.", null, null, null))
        check(activity.reaches(R.id.quote_fragment_chat))
        val composer = ViewModelProvider(activity.currentFragment()!!)[QuoteComposerViewModel::class.java]
        // The composer has started once its attachment state holds the quote text passed in.
        check(waitUntil { composer.state.value.attachmentState.text == "The orchard was glass." })

        runBlocking { composer.handleEvent(QuoteComposerEvent.OnShareClicked) }

        // Sharing leaves the composer and returns to the room, where the quote waits in the entry
        // field rather than being posted.
        assertTrue(activity.reaches(R.id.room_fragment))
        assertTrue(waitUntil { room.roomState.value.chatMessageEntryFieldState.quoteText == "The orchard was glass." })
        runBlocking { room.handleEvent(ChatMessageEntryEvent.OnPostButtonClick("")) } // posted, it shows with its quote card
        // Because of `&&`, `attachments[0]` is only read for messages that have a quote
        // attachment.
        assertTrue(waitUntil { room.roomState.value.messageListState.messages.any { it.hasQuoteAttachment() && it.attachments[0].contentMainText == "The orchard was glass." } })
    }

    @Test
    fun aQuoteOpensInItsDetail() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToQuoteDetailMain("cccccccc-cccc-4ccc-8ccc-000000000001", null))

        assertTrue(activity.reaches(R.id.quote_detail_fragment_main))
        assertTrue(activity.currentFragment() is QuoteDetailFragment)
    }

    // --- group chats

    @Test
    fun theGroupChatInboxListsTheSeededChat() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGroupChatInbox)

        assertTrue(activity.reaches(R.id.group_chat_inbox))
        val inbox = activity.currentFragment() as GroupChatInboxFragment
        val model = ViewModelProvider(inbox)[GroupChatInboxViewModel::class.java]
        // The inbox has loaded once the seeded chat is among its summaries.
        assertTrue(waitUntil { model.state.value.chatSummaries.any { it.id == groupChat } })
    }

    /** Opens the group chat inbox and waits for the seeded chat in it. */
    private fun MainActivity.openInbox(): GroupChatInboxViewModel {
        Common.dispatch(FableNavigation.GoToGroupChatInbox)
        check(reaches(R.id.group_chat_inbox))
        val inbox = ViewModelProvider(currentFragment() as GroupChatInboxFragment)[GroupChatInboxViewModel::class.java]
        // Callers rely on the inbox state having loaded by the time this returns.
        check(waitUntil { inbox.state.value.chatSummaries.any { it.id == groupChat } })
        return inbox
    }

    /** Opens the seeded group chat as its inbox row does and waits for its messages; returns its screen. */
    private fun MainActivity.openChat(): GroupChatConversationFragment {
        Common.dispatch(FableNavigation.GoToGroupChatConversation(groupChat))
        check(reaches(R.id.group_chat_conversation))
        val fragment = currentFragment() as GroupChatConversationFragment
        // A chat counts as opened once any message is in its list.
        check(waitUntil { fragment.chat().state.value.messageListState.messages.isNotEmpty() })
        return fragment
    }

    /**
     * For the same fragment, `ViewModelProvider(this)` returns the same instance on every call, so
     * repeated `chat()` calls share one state.
     */
    private fun GroupChatConversationFragment.chat() = ViewModelProvider(this)[GroupChatConversationViewModel::class.java]

    @Test
    fun theInboxRequestsButtonSwitchesToInvitationsAndBack() {
        val activity = launchSignedIn()
        val inbox = activity.openInbox()

        // The requests button toggles the list between joined chats and invitations; the second
        // click below switches back.
        runBlocking { inbox.handleEvent(GroupChatInboxEvent.OnChatRequestClick) }
        assertTrue(inbox.state.value.chatSummaries.isEmpty()) // Ada has joined her only chat: no invitations
        assertEquals(1, inbox.state.value.buttonNumber) // the button now counts the joined chats

        runBlocking { inbox.handleEvent(GroupChatInboxEvent.OnChatRequestClick) }
        assertTrue(inbox.state.value.chatSummaries.any { it.id == groupChat })
    }

    /** A chat Cleo is invited to and has not accepted shows under her inbox's requests, and the requests button counts it. */
    @Test
    fun aChatInvitationShowsUnderTheInboxRequests() {
        val cleo = "11111111-1111-4111-8111-000000000003"
        // Another user starts a chat that includes `cleo`. The id is then taken from the last
        // group_chats record whose members mention `cleo`.
        postAs("ben@example.com", "group_chats", """{"user_ids": ["$cleo"]}""")
        val invite = api.records("group_chats").last { cleo in it["members"].toString() }["id"]!!.jsonPrimitive.content
        // A raw PATCH, sent with the other user's token, sets `cleo`'s membership to invited.
        // `close()` releases the response, since only the side effect is needed.
        OkHttpClient().newCall(Request.Builder().url(api.baseUrl + "group_chats/$invite/members/$cleo").header("Authorization", "JWT local-ben@example.com")
            .patch("""{"state": "invited"}""".toRequestBody("application/json".toMediaType())).build()).execute().close() // Cleo is still only invited
        // Signs in as `cleo` only after the invitation exists, so her inbox loads with it.
        val activity = launchSignedIn("cleo@example.com")
        Common.dispatch(FableNavigation.GoToGroupChatInbox)
        check(activity.reaches(R.id.group_chat_inbox))
        val inbox = ViewModelProvider(activity.currentFragment() as GroupChatInboxFragment)[GroupChatInboxViewModel::class.java]

        // The button count of 1 is read before the toggle, while the list still shows her joined
        // chats.
        assertTrue(waitUntil { inbox.state.value.buttonNumber == 1 })
        runBlocking { inbox.handleEvent(GroupChatInboxEvent.OnChatRequestClick) }
        // `listOf(invite)` requires exactly this one chat under the requests.
        assertEquals(listOf(invite), inbox.state.value.chatSummaries.map { it.id })
    }

    @Test
    fun aGroupChatConversationShowsItsMessages() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGroupChatConversation(groupChat))

        assertTrue(activity.reaches(R.id.group_chat_conversation))
        val chat = ViewModelProvider(activity.currentFragment() as GroupChatConversationFragment)[GroupChatConversationViewModel::class.java]
        assertTrue(waitUntil { chat.state.value.messageListState.messages.any { it.text == "Are you coming to the Thursday chat?" } })
    }

    @Test
    fun aDirectMessageShowsInTheOpenChat() {
        val activity = launchSignedIn()
        activity.openInbox()
        val chat = activity.openChat().chat()

        // Ben, the chat's other member, writes from his own device while Ada has the chat open
        postAs("ben@example.com", "group_chats/$groupChat/comments", """{"message": "On my way!"}""")

        assertTrue(waitUntil { chat.state.value.messageListState.messages.any { it.text == "On my way!" } })
    }

    @Test
    fun aMessageAdaSendsShowsInTheOpenChatAndLeavesTheFieldEmpty() {
        val fragment = launchSignedIn().openChat()
        val chat = fragment.chat()
        // Depth-first search down the view tree for the first EditText.
        fun View.editor(): EditText? = this as? EditText ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.editor() }
        var field: EditText? = null
        // Waits because the fragment's view may not be laid out yet when `openChat` returns.
        check(waitUntil { field = fragment.view?.editor(); field != null })

        field!!.setText("See you Thursday!") // typed, then sent with the post button
        // The fragment is used as a CoroutineScope here, so unlike the `runBlocking` calls
        // elsewhere, the test thread is not blocked; the waits below observe the result.
        fragment.launch { chat.handleChatMessageEntryEvent(ChatMessageEntryEvent.OnPostButtonClick("See you Thursday!")) }

        assertTrue(waitUntil { chat.state.value.messageListState.messages.lastOrNull()?.text == "See you Thursday!" })
        // The field is cleared after the send, not as it is typed.
        assertTrue(waitUntil { field!!.text.isEmpty() })
    }

    @Test
    fun aGroupChatPostTheApiRefusesLeavesTheFieldNoLongerSending() {
        launchSignedIn()
        val field = ChatMessageEntryFieldModule() // a group chat screen's entry field, for a chat the API no longer has

        // The empty lambda is passed as the last argument and does nothing.
        runBlocking { field.handleGroupChatMessageEntryEvent(ChatMessageEntryEvent.OnPostButtonClick("Still there?"), "99999999-9999-4999-8999-00000000dead") {} }

        // After the refusal, `isSendingMessage` is false again, so the field is not left in the
        // sending state.
        assertFalse(field.state.value.isSendingMessage)
        assertFalse(api.records("messages").any { it["text"]?.toString()?.contains("Still there?") == true })
    }

    @Test
    fun aConversationThatNoLongerExistsGoesBack() {
        val activity = launchSignedIn()
        val seen = mutableListOf<Int>()
        // Records every destination the nav controller reaches, because the conversation screen is
        // left again without the test acting.
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> seen += destination.id }

        Common.dispatch(FableNavigation.GoToGroupChatConversation("99999999-9999-4999-8999-00000000dead"))

        // Both must hold: the conversation was visited, and the last destination is the home feed.
        assertTrue(waitUntil { seen.lastOrNull() == R.id.home_feed_fragment && R.id.group_chat_conversation in seen })
        assertFalse(api.records("group_chats").any { it["id"].toString().contains("dead") })
    }

    @Test
    fun theMembersListOpenedFromTheOptionsReplacesTheOptions() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGroupChatConversation(groupChat))
        check(activity.reaches(R.id.group_chat_conversation))
        Common.dispatch(FableNavigation.GoToGroupChatInboxOptions(groupChat))
        assertTrue(activity.reaches(R.id.group_chat_inbox_options_fragment))
        assertTrue(activity.shows(GroupChatInboxOptionsFragment::class.java))

        Common.dispatch(FableNavigation.GoToGroupChatMembersList(groupChat))

        assertTrue(activity.reaches(R.id.group_chat_members_fragment))
        assertTrue(activity.shows(GroupChatMembersListFragment::class.java))
        // The entry below the members list is the conversation, not the options screen.
        assertEquals(R.id.group_chat_conversation, activity.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun addingChatMembersOpensTheMemberPicker() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToGroupChatConversation(groupChat))
        check(activity.reaches(R.id.group_chat_conversation))
        Common.dispatch(FableNavigation.GoToAddChatMembers(groupChat, 2))

        assertTrue(activity.reaches(R.id.manage_chat_members))
        assertTrue(activity.shows(ManageChatMembersFragment::class.java))
    }

    @Test
    fun scrollingASearchPastItsFirstPageAddsTheSearchsNextPage() {
        // The server's user list, 20 a page with its next links (the stand-in's own links name localhost, which the app
        // takes for no link): zed, then turner0..turner24.
        val users = listOf("zed") + (0 until 25).map { "turner$it" }
        // The proxy ignores which method is called and answers every call with a page of users
        // built from `args[2]` (offset) and `args[3]` (search text).
        val api = Proxy.newProxyInstance(FableApi::class.java.classLoader, arrayOf(FableApi::class.java)) { _, _, args ->
            val offset = args[2] as Int // queryGroupChatUsers(jwt, limit, offset, search, continuation)
            // A null search keeps every user. "turner" keeps the 25 turners and drops zed.
            val found = users.filter { name -> (args[3] as String?)?.let { it in name } ?: true }
            // A next link is given only while `offset + 20 < found.size`. With 25 found, offset 0
            // returns turner0 to turner19 with a link (20 < 25). Offset 20 returns turner20 to
            // turner24 with none (40 is not below 25).
            NetworkResponse.Success(GroupChatUserResponse(found.size, "https://api.fable.co/api/group_chats/users?offset=${offset + 20}".takeIf { offset + 20 < found.size },
                null, found.drop(offset).take(20).map { GroupChatUserResultResponse(it, it, null) }))
        } as FableApi
        val search = FableSearchViewModel(dispatch = {})
        val model = ManageGroupChatMembersViewModel(dispatch = {}, searchViewModel = search, track = {},
            groupChatRepository = GroupChatRepository(RuntimeEnvironment.getApplication(), FableApiInstance(api, api, Environment.Production())))
        fun names() = model.state.value.suggestedUsers.map { it.displayName }
        runBlocking { model.handleEvent(ManageChatEvent.OnStart(null, 0)) }
        search.onEvent(FableSearchEvent.QueryEdited("turner"))
        // The first page is `users.drop(1).take(20)`, that is turner0 to turner19.
        check(waitUntil { names() == users.drop(1).take(20) }) // the search's first page

        // Reaching the bottom asks for the next page, at offset 20.
        runBlocking { model.handleEvent(ManageChatEvent.OnScrollToBottom) }

        // The second page's five turners are appended after the first twenty, giving all 25 in
        // order.
        assertEquals(users.drop(1), names())
    }
}
