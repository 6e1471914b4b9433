/*
 * Runs the home tab, post detail, composer and notification center end to end with the user signed
 * in, against an API seeded before the class runs. Most tests first wait until the feed holds a
 * known seeded post, then act through the feed view model on the fragment's lifecycle scope,
 * through navigation dispatches, or through Compose semantics actions. They check navigation
 * destinations, the feed's state and the records the test API holds. Posts written by another
 * account through postAs show what the feed picks up on refresh or reselection, and the offline
 * test shuts the API down and serves the seed again at the end.
 */
package co.lanvizo.feeds.home

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.notificationcenter.NotificationCenterFragment
import co.lanvizo.fable.ui.main.notificationcenter.NotificationCenterViewModel
import co.lanvizo.fable.ui.main.post.CreatePostFragment
import co.lanvizo.fable.ui.main.post.PostDetailFragment
import co.lanvizo.fable.ui.main.shared.ContextMenuDialog
import co.lanvizo.fable.ui.main.shared.ContextMenuDialogArgs
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.detail.HomeFeedItemDetailFragment
import co.lanvizo.feeds.home.item.detail.HomeFeedItemDetailViewModel
import co.lanvizo.feeds.home.item.detail.thread.HomeFeedItemThreadFragment
import co.lanvizo.feeds.home.post.create.ConfirmRemoveQuoteDialog
import co.lanvizo.feeds.home.post.create.CreatePostEvent
import co.lanvizo.feeds.home.post.create.CreatePostViewModel
import co.lanvizo.feeds.home.post.create.PostAudience
import co.lanvizo.feeds.home.post.detail.PostDetailViewModel
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The home tab, its items and posts, and the notification center, from sign-in on. */
class FeedJobsTest : FableAppTest() {

    /**
     * Runs once for the class; the offline test calls serveFeedSeed again to bring the API back.
     */
    companion object {
        /** The seed, plus a book the API sends with an empty background colour and the feed card of a club made without a book. */
        @JvmStatic
        @BeforeClass
        fun serveFeedSeed() = serveSeed {
            // Both replacements rely on the seed text containing exactly "\"books\": [" and
            // "\"activities\": []": the first adds a book at the head of the books list, and the
            // second replaces the empty activity list with one create-club activity.
            it.replace("\"books\": [", """"books": [{"id": "33333333-3333-4333-8333-000000000099", "title": "The Unbound Map", "authors": [{"name": "Ida Vale"}], "cover_image": "", "background_color": ""},""")
                .replace("\"activities\": []", """"activities": [{"id": "88888888-8888-4888-8888-000000000001", "type": "CreateClub", "created_at": "2026-12-12T09:00:00Z", "title": "Cleo Chapters",
                    "actor": {"type": "Person", "id": "11111111-1111-4111-8111-000000000003", "display_name": "Cleo Chapters"}, "object": {"type": "ClubBook",
                    "id": "88888888-8888-4888-8888-000000000002", "club": {"id": "22222222-2222-4222-8222-000000000099", "title": "Lantern Circle", "about_us": "Short reads, long talks."}}}]""")
        }
    }

    /**
     * A seeded post by another user; its presence in the feed is the sign the feed has loaded.
     */
    private val benPost = "55555555-5555-4555-8555-000000000001"
    /**
     * A seeded post by the signed-in user, which the delete test removes.
     */
    private val adaPost = "55555555-5555-4555-8555-000000000003"

    private fun MainActivity.feed(): HomeFeedViewModel =
        ViewModelProvider(currentFragment() as HomeFeedFragment)[HomeFeedViewModel::class.java]

    /**
     * The ids of the feed items in their displayed order; this fails if the current fragment is
     * not the home feed.
     */
    private fun MainActivity.feedIds() = feed().getState().value.itemsStates.map { it.item.id }

    /**
     * Fails with the current ids when the known post never shows, so later steps never run on an
     * empty feed.
     */
    private fun MainActivity.signedInFeed(): MainActivity = apply {
        check(waitUntil { feedIds().contains(benPost) }) { "the feed did not load: ${feedIds()}" }
    }

    /**
     * Both checks are needed because the destination can change before the fragment is current.
     */
    private fun MainActivity.shows(destination: Int, fragment: Class<out Fragment>): Boolean =
        waitUntil { navController.currentDestination?.id == destination && fragment.isInstance(currentFragment()) }

    /** The item detail and thread open as bottom sheets (dialog destinations) over the current screen. */
    private fun <T : Fragment> MainActivity.sheet(destination: Int, fragment: Class<T>): T? {
        // Bottom sheets are dialog destinations, so they are looked up among the host's child
        // fragments rather than through currentFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var shown: T? = null
        // The wait's result is not checked; on timeout shown stays null and the caller's !! or
        // null check fails instead.
        waitUntil { navController.currentDestination?.id == destination &&
            host.childFragmentManager.fragments.filterIsInstance(fragment).firstOrNull().also { shown = it } != null }
        return shown
    }

    /**
     * The block runs in the fragment's lifecycle scope, so suspending handlers run like the
     * screen's own calls, and it returns before they finish.
     */
    private fun MainActivity.onFeed(block: suspend HomeFeedViewModel.() -> Unit) {
        val model = feed()
        (currentFragment() as HomeFeedFragment).lifecycleScope.launch { model.block() }
    }

    @Test
    fun homeTabShowsTheSeededPostsNewestFirst() {
        val activity = launchSignedIn().signedInFeed()

        val ids = activity.feedIds()
        // Newest first means the other user's post has a smaller index than the signed-in user's
        // older one.
        assertTrue(ids.indexOf(benPost) < ids.indexOf(adaPost))
        assertEquals("Ben Pages", activity.feed().getState().value.itemsStates.first { it.item.id == benPost }.headerState.title) // the author's name heads the post
    }

    /** Ben posts [body] through the API while Ada's feed is open. */
    private fun benPosts(body: String) = postAs("ben@example.com", "user_posts", """{"body": "$body"}""")

    private fun MainActivity.feedShows(body: String) = feed().getState().value.itemsStates.any { it.item.toString().contains(body) }

    @Test
    fun pullToRefreshShowsAPostWrittenMeanwhile() {
        val activity = launchSignedIn().signedInFeed()
        benPosts("Written while Ada scrolled.")
        // Checked first so the later wait shows the refresh, not the first load, brought the post.
        assertTrue(!activity.feedShows("Written while Ada scrolled."))

        // Launched without waiting; the waitUntil that follows waits for the new post.
        activity.onFeed { handleEvent(HomeFeedEvent.OnRefresh) }

        assertTrue(waitUntil { activity.feedShows("Written while Ada scrolled.") })
    }

    @Test
    fun reselectingTheHomeTabShowsAPostWrittenMeanwhile() {
        val activity = launchSignedIn().signedInFeed()
        benPosts("Written while Ada was on the home tab.")
        assertTrue(!activity.feedShows("Written while Ada was on the home tab."))

        // Setting the selected item to the tab already shown counts as reselecting it.
        activity.binding!!.bottomNavigationView.selectedItemId = R.id.home_feed_fragment

        assertTrue(waitUntil { activity.feedShows("Written while Ada was on the home tab.") })
    }

    @Test
    fun commentOnAPostOpensItsCommentsAndAReplyOpensTheThread() {
        val activity = launchSignedIn().signedInFeed()
        val item = activity.feed().getState().value.itemsStates.first { it.item.id == benPost }.item

        activity.onFeed { handleItemEvent(item, HomeFeedItemEvent.OnItemCommentClick) }
        val detail = activity.sheet(R.id.home_feed_item_detail_fragment, HomeFeedItemDetailFragment::class.java)!!
        val comments = ViewModelProvider(detail)[HomeFeedItemDetailViewModel::class.java]
        assertTrue(waitUntil { comments.state.value.messageListState.messages.any { it.toString().contains("Adding it to my list.") } })

        // Opens the reply thread directly by navigation with a seeded comment id and the item's
        // type.
        Common.dispatch(FableNavigation.GoToHomeFeedItemThread(benPost, "dddddddd-dddd-4ddd-8ddd-000000000005", item.type))
        assertTrue(activity.sheet(R.id.home_feed_item_thread_fragment, HomeFeedItemThreadFragment::class.java) != null)
    }

    @Test
    fun tappingAPostOpensItsDetail() {
        val activity = launchSignedIn().signedInFeed()
        val item = activity.feed().getState().value.itemsStates.first { it.item.id == benPost }.item

        activity.onFeed { handleItemEvent(item, HomeFeedItemEvent.OnPostClick) }

        assertTrue(activity.shows(R.id.post_detail_fragment, PostDetailFragment::class.java))
    }

    /** Opens [post]'s "more options" menu, taps [option] there and returns the alert dialog that it opens. */
    private fun MainActivity.alertFromOptions(post: String, option: String): FableAlertDialog {
        val item = feed().getState().value.itemsStates.first { it.item.id == post }.item
        // Options open a context menu destination; the view tap then finds the option by its text.
        onFeed { handleItemEvent(item, HomeFeedItemEvent.OnOptionsClick(post)) }
        val menu = sheet(R.id.context_menu_dialog, ContextMenuDialog::class.java)!!
        // Retried because the menu's text may render after the fragment appears.
        assertTrue(waitUntil { menu.requireView().tap(option) })
        var dialog: FableAlertDialog? = null
        // Alert dialogs are looked for in the activity's own fragment manager, not the navigation
        // host's.
        assertTrue(waitUntil { supportFragmentManager.fragments.filterIsInstance<FableAlertDialog>().firstOrNull().also { dialog = it } != null })
        return dialog!!
    }

    @Test
    fun confirmingTheDeleteDialogRemovesThePost() {
        val activity = launchSignedIn().signedInFeed()

        val dialog = activity.alertFromOptions(adaPost, activity.getString(co.lanvizo.redux.R.string.options_item_delete))
        // The dialog keeps its buttons in a private spec field, read by reflection; running the
        // first button's action with Common::dispatch has the same effect as tapping it.
        val spec = FableAlertDialog::class.java.getDeclaredField("spec").apply { isAccessible = true }.get(dialog) as AlertDialogSpec
        spec.buttons.first().action(dialog, Common::dispatch)

        // The post is checked both in the API records and in the feed's ids.
        assertTrue(waitUntil { api.records("posts").none { it["id"].toString().contains(adaPost) } })
        assertTrue(waitUntil { adaPost !in activity.feedIds() })
    }

    @Test
    fun theMuteDialogClosesRatherThanShowEmptyAfterARotation() {
        val activity = launchSignedIn().signedInFeed()
        // The mute option's text includes the post author's display name.
        activity.alertFromOptions(benPost, "Mute Ben Pages")

        // After the rotation the restored activity must have no alert dialog.
        val restored = activity.rotated()

        assertTrue(waitUntil { restored.supportFragmentManager.fragments.none { it is FableAlertDialog } })
    }

    /** The composer, as the home tab's create sheet opens it ("Post": GoToCreatePost). */
    private fun MainActivity.composer(): CreatePostViewModel {
        // "CREATE" as the post id is what opens the composer for a new post rather than an edit.
        Common.dispatch(FableNavigation.GoToCreatePost(postId = "CREATE", origin = AnalyticsOrigin.CreateOnFable))
        assertTrue(shows(R.id.create_post_fragment, CreatePostFragment::class.java))
        return ViewModelProvider(currentFragment()!!)[CreatePostViewModel::class.java]
    }

    @Test
    fun creatingAPostReachesTheApiAndTheFeed() {
        val activity = launchSignedIn().signedInFeed()
        val composer = activity.composer()

        composer.handleEvent(CreatePostEvent.SelectAudience(PostAudience.Everyone))
        composer.handleEvent(CreatePostEvent.UpdateBody("Started The Salt Roads tonight."))
        // The audience is chosen before the body and post action, because the next test shows no
        // post is sent without one.
        composer.handleEvent(CreatePostEvent.PostAction)

        assertTrue(waitUntil { api.records("posts").any { it["body"].toString().contains("Started The Salt Roads tonight.") } })
        assertTrue(waitUntil { activity.currentFragment() is HomeFeedFragment && activity.feedShows("Started The Salt Roads tonight.") })
        // opened, it is Ada's own post: it offers her its options
        val mine = activity.feed().getState().value.itemsStates.first { it.item.toString().contains("Started The Salt Roads tonight.") }.item
        activity.onFeed { handleItemEvent(mine, HomeFeedItemEvent.OnPostClick) }
        assertTrue(activity.shows(R.id.post_detail_fragment, PostDetailFragment::class.java))
        // shouldShowOptions being true shows the post detail treats the new post as the signed-in
        // user's own.
        assertTrue(waitUntil { ViewModelProvider(activity.currentFragment()!!)[PostDetailViewModel::class.java].state.value.shouldShowOptions })
    }

    @Test
    fun aPostWithoutAnAudienceIsNotSent() {
        val composer = launchSignedIn().signedInFeed().composer()

        composer.handleEvent(CreatePostEvent.UpdateBody("No audience chosen."))
        composer.handleEvent(CreatePostEvent.PostAction)

        // The condition never holds, so this only lets the given time pass for any send that might
        // still be on its way.
        waitUntil(2_000) { false }
        // The post button must be disabled and no record with the body may exist.
        assertTrue(!composer.state.value.postButtonEnabled && api.records("posts").none { it["body"].toString().contains("No audience chosen.") })
    }

    @Test
    fun removingTheQuoteAsksFirstThenDropsIt() {
        val activity = launchSignedIn().signedInFeed()
        val composer = activity.composer()
        // Only the image path, text and theme are given; the last three values are null.
        composer.handleEvent(CreatePostEvent.UpdateQuote("/tmp/quote.png", "A line worth keeping.", "theme1", null, null, null))
        assertTrue(composer.state.value.quoteImagePath != null)

        composer.handleEvent(CreatePostEvent.RemoveQuote())
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var confirm: ConfirmRemoveQuoteDialog? = null
        assertTrue(waitUntil { host.childFragmentManager.fragments.filterIsInstance<ConfirmRemoveQuoteDialog>().firstOrNull().also { confirm = it } != null })
        // Still set while the confirm dialog is open: asking alone must not drop the quote.
        assertTrue(composer.state.value.quoteImagePath != null)

        // The confirm dialog is a FableAlertDialog, so its first button is run through the private
        // spec, as in the delete test.
        val spec = FableAlertDialog::class.java.getDeclaredField("spec").apply { isAccessible = true }.get(confirm) as AlertDialogSpec
        spec.buttons.first().action(confirm, Common::dispatch)
        assertTrue(waitUntil { composer.state.value.quoteImagePath == null })
    }

    @Test
    fun theNotificationCenterListsTheSeededNotifications() {
        val activity = launchSignedIn().signedInFeed()

        activity.onFeed { handleEvent(HomeFeedEvent.NotificationsTap) }

        assertTrue(activity.shows(R.id.notification_center_fragment, NotificationCenterFragment::class.java))
        val notifications = ViewModelProvider(activity)[NotificationCenterViewModel::class.java].pagingLogic
        // The first item's id must start with the seeded notification id prefix.
        assertTrue(waitUntil { notifications.getFirstDataItem()?.id?.startsWith("cccccccc-cccc-4ccc-8ccc-00000000000") == true })
    }

    @Test
    fun markAllReadFromTheNotificationOptionsReachesTheApi() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToNotificationCenter)
        assertTrue(waitUntil { activity.currentFragment() is NotificationCenterFragment })

        // Reads the current records on each call, so the later check sees the update.
        val adas = { api.records("notifications").filter { it["user_id"].toString().contains("11111111-1111-4111-8111-000000000001") } }
        // Starts from at least one unread notification, so the final check shows a real change.
        assertTrue(adas().any { it["is_read"].toString() == "false" })

        activity.currentFragment()!!.requireView().findViewById<View>(R.id.more_options_button)!!.performClick()
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.context_menu_dialog })
        // The menu items are read from the navigation arguments and the first action button is run
        // directly.
        val menu = ContextMenuDialogArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!).items
        (menu.items.first() as ContextMenuSpec.Item.ActionButton).clickAction()

        // isNotEmpty is needed because all() holds for an empty list.
        assertTrue(waitUntil { adas().isNotEmpty() && adas().all { it["is_read"].toString() == "true" } })
    }

    /** A post about a book the server sends with an empty background colour opens: its detail shows the book. */
    @Test
    fun aPostAboutABookWithAnEmptyBackgroundColourOpens() {
        // Posted before launch so the first feed load already includes it; the book id is the
        // seeded book with an empty background colour.
        postAs("ben@example.com", "user_posts", """{"body": "Halfway through The Unbound Map.", "book_ids": ["33333333-3333-4333-8333-000000000099"]}""")
        val activity = launchSignedIn().signedInFeed()
        val item = activity.feed().getState().value.itemsStates.first { it.item.toString().contains("Halfway through The Unbound Map.") }.item

        activity.onFeed { handleItemEvent(item, HomeFeedItemEvent.OnPostClick) }

        assertTrue(activity.shows(R.id.post_detail_fragment, PostDetailFragment::class.java))
        assertTrue(waitUntil { activity.currentFragment()!!.requireView().composeNodes().any { "The Unbound Map" in it.words } })
    }

    /** A card for a new club that has no book yet: tapping its empty book's save mark does nothing, the feed stays. */
    @Test
    fun savingTheEmptyBookOfANewClubsCardKeepsTheFeed() {
        val activity = launchSignedIn().signedInFeed()
        // Collects a node and all its descendants, depth first, so the save control is found
        // anywhere inside the card.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        var save: SemanticsNode? = null
        // The next list index to scroll to; it rises by one on each attempt that fails.
        var next = 0
        assertTrue(waitUntil {
            val nodes = activity.currentFragment()!!.requireView().composeNodes()
            val card = nodes.firstOrNull { SemanticsActions.OnClick in it.config && "Lantern Circle" in it.texts() }
            save = card?.all()?.firstOrNull { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Save") == true }
            // When the save control is not yet composed, the list scrolls one index further on
            // each poll: 0, then 1, then 2, until the card's save control appears.
            if (save == null) nodes.firstOrNull { SemanticsActions.ScrollToIndex in it.config }?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(next++) // scrolls down to it
            save != null
        })

        // The tap must leave the feed where it is, as the destination check after the wait
        // confirms.
        save!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitUntil(2_000) { false }
        assertEquals(R.id.home_feed_fragment, activity.navController.currentDestination?.id)
    }

    /** Ada edits her post down to a quote (its text cleared): the post is saved with the quote. */
    @Test
    fun editingAPostDownToAQuoteSavesIt() {
        postAs("ada@example.com", "user_posts", """{"body": "A line from Small Lanterns next.", "book_ids": ["33333333-3333-4333-8333-000000000005"]}""")
        // The API's id for the new post, read from its record's JSON primitive content, used to
        // open the composer in edit mode.
        val id = api.records("posts").first { it["body"].toString().contains("A line from Small Lanterns next.") }["id"]!!.jsonPrimitive.content
        val activity = launchSignedIn().signedInFeed()
        Common.dispatch(FableNavigation.GoToCreatePost(postId = id, origin = AnalyticsOrigin.HomeFeed))
        assertTrue(activity.shows(R.id.create_post_fragment, CreatePostFragment::class.java))
        val composer = ViewModelProvider(activity.currentFragment()!!)[CreatePostViewModel::class.java]
        assertTrue(waitUntil { composer.state.value.body == "A line from Small Lanterns next." })
        // A three-byte temp file, so the quote's image path points at an existing file; it is
        // deleted when the JVM exits.
        val image = File.createTempFile("quote", ".png").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2, 3)) }

        composer.handleEvent(CreatePostEvent.SelectAudience(PostAudience.Everyone))
        // The body is cleared, so the edited post carries only the quote.
        composer.handleEvent(CreatePostEvent.UpdateBody(""))
        composer.handleEvent(CreatePostEvent.UpdateQuote(image.path, "Every window had its own small lantern.", "theme1", null, null, null))
        composer.handleEvent(CreatePostEvent.PostAction)

        val quote = { api.records("quotes").filter { it["text"].toString().contains("Every window had its own small lantern.") } }
        // Passes once exactly one quote with the text exists and its id is in the edited post's
        // quote_ids array.
        assertTrue(waitUntil { api.records("posts").any { it["id"]!!.jsonPrimitive.content == id && quote().singleOrNull()?.get("id") in it["quote_ids"]!!.jsonArray } })
    }

    /** A pull to refresh while the API cannot be reached: the spinner stops. */
    @Test
    fun aRefreshThatCannotReachTheApiStopsTheSpinner() {
        val activity = launchSignedIn().signedInFeed()
        // The condition never holds, so this only lets time pass before the API goes down.
        waitUntil(3_000) { false } // the home tab's other loads (streaks, chats) are done
        // Shut down after the feed loaded, so only the refresh meets the unreachable API.
        api.shutdown()
        try {
            var refreshed = false
            // refreshed becomes true only after handleEvent returns, so the wait below needs the
            // handler to finish as well as isRefreshing to be false.
            activity.onFeed { handleEvent(HomeFeedEvent.OnRefresh); refreshed = true }

            assertTrue(waitUntil { refreshed && !activity.feed().getState().value.isRefreshing })
        } finally {
            // In finally, so the API is served again even when the assertion fails.
            serveFeedSeed() // the API for the tests after this one
        }
    }

    /** A reading log that cannot be fetched (a link to one since deleted): the app says it could not load the post and goes back. */
    @Test
    fun aReadingLogThatCannotBeFetchedSaysSoAndGoesBack() {
        val activity = launchSignedIn().signedInFeed()

        // A post id with no seeded record and the FinishReading type, opened as a deep link would
        // open it.
        Common.dispatch(FableNavigation.GoToPostDetail("99999999-9999-4999-8999-000000000001", "FinishReading", AnalyticsOrigin.DeepLink))

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(co.lanvizo.feeds.R.string.editorial_post_error) })
        assertTrue(activity.shows(R.id.home_feed_fragment, HomeFeedFragment::class.java))
    }
}
