package co.lanvizo.feeds.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.notificationcenter.NotificationCenterFragment
import co.lanvizo.fable.ui.main.notificationcenter.NotificationCenterViewModel
import co.lanvizo.fable.ui.main.post.CreatePostFragment
import co.lanvizo.fable.ui.main.post.PostDetailFragment
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.detail.HomeFeedItemDetailFragment
import co.lanvizo.feeds.home.item.detail.thread.HomeFeedItemThreadFragment
import co.lanvizo.feeds.home.post.create.CreatePostEvent
import co.lanvizo.feeds.home.post.create.CreatePostViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home tab, its items and posts, and the notification center, from sign-in on. */
class FeedJobsTest : FableAppTest() {

    private val benPost = "55555555-5555-4555-8555-000000000001"
    private val adaPost = "55555555-5555-4555-8555-000000000003"

    private fun MainActivity.feed(): HomeFeedViewModel =
        ViewModelProvider(currentFragment() as HomeFeedFragment)[HomeFeedViewModel::class.java]

    private fun MainActivity.feedIds() = feed().getState().value.itemsStates.map { it.item.id }

    private fun MainActivity.signedInFeed(): MainActivity = apply {
        check(waitUntil { feedIds().contains(benPost) }) { "the feed did not load: ${feedIds()}" }
    }

    private fun MainActivity.shows(destination: Int, fragment: Class<out Fragment>): Boolean =
        waitUntil { navController.currentDestination?.id == destination && fragment.isInstance(currentFragment()) }
            .also { if (!it) println("at ${navController.currentDestination} ${currentFragment()}") }

    private fun MainActivity.onFeed(block: suspend HomeFeedViewModel.() -> Unit) {
        val model = feed()
        (currentFragment() as HomeFeedFragment).lifecycleScope.launch { model.block() }
    }

    @Test
    fun homeTabShowsTheSeededPostsNewestFirst() {
        val activity = launchSignedIn().signedInFeed()

        val ids = activity.feedIds()
        assertTrue(ids.indexOf(benPost) < ids.indexOf(adaPost))
    }

    @Test
    fun pullToRefreshShowsAPostWrittenMeanwhile() {
        val activity = launchSignedIn().signedInFeed()
        val request = Request.Builder().url(api.baseUrl + "user_posts").header("Authorization", "JWT local-ben@example.com")
            .post("""{"body": "Written while Ada scrolled."}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()

        activity.onFeed { handleEvent(HomeFeedEvent.OnRefresh) }

        assertTrue(waitUntil { activity.feedIds().any { it !in seededPosts() } })
    }

    private fun seededPosts() = listOf(benPost, adaPost, "55555555-5555-4555-8555-000000000002")

    @Test
    fun commentOnAPostOpensItsDetailAndAReplyOpensTheThread() {
        val activity = launchSignedIn().signedInFeed()
        val item = activity.feed().getState().value.itemsStates.first { it.item.id == benPost }.item

        activity.onFeed { handleItemEvent(item, HomeFeedItemEvent.OnItemCommentClick) }
        assertTrue(activity.shows(R.id.home_feed_item_detail_fragment, HomeFeedItemDetailFragment::class.java))

        Common.dispatch(FableNavigation.GoToHomeFeedItemThread(benPost, "dddddddd-dddd-4ddd-8ddd-000000000005", item.type ?: ""))
        assertTrue(activity.shows(R.id.home_feed_item_thread_fragment, HomeFeedItemThreadFragment::class.java))
    }

    @Test
    fun tappingAPostOpensItsDetail() {
        val activity = launchSignedIn().signedInFeed()
        val item = activity.feed().getState().value.itemsStates.first { it.item.id == benPost }.item

        activity.onFeed { handleItemEvent(item, HomeFeedItemEvent.OnPostClick) }

        assertTrue(activity.shows(R.id.post_detail_fragment, PostDetailFragment::class.java))
    }

    @Test
    fun creatingAPostReachesTheApiAndTheFeed() {
        val activity = launchSignedIn().signedInFeed()

        Common.dispatch(FableNavigation.GoToCreatePost(postId = "CREATE", origin = AnalyticsOrigin.CreateOnFable))
        assertTrue(activity.shows(R.id.create_post_fragment, CreatePostFragment::class.java))
        val composer = ViewModelProvider(activity.currentFragment()!!)[CreatePostViewModel::class.java]
        composer.handleEvent(CreatePostEvent.UpdateBody("Started The Salt Roads tonight."))
        composer.handleEvent(CreatePostEvent.PostAction)

        assertTrue(waitUntil { api.records("posts").any { it["body"].toString().contains("Started The Salt Roads tonight.") } }
            .also { if (!it) println("composer: ${composer.state.value}") })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment &&
            activity.currentFragment() is HomeFeedFragment && activity.feedIds().size > seededPosts().size })
    }

    @Test
    fun confirmingTheDeleteDialogRemovesThePost() {
        val activity = launchSignedIn().signedInFeed()

        Common.dispatch(FableAction.UserPostAction.ShowDeleteConfirmationDialog(adaPost, adaPost, AnalyticsOrigin.HomeFeed))
        var dialog: FableAlertDialog? = null
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<FableAlertDialog>().firstOrNull().also { dialog = it } != null })
        val spec = FableAlertDialog::class.java.getDeclaredField("spec").apply { isAccessible = true }.get(dialog) as AlertDialogSpec
        spec.buttons.first().action(dialog, Common::dispatch)

        assertTrue(waitUntil { api.records("posts").none { it["id"].toString().contains(adaPost) } })
        assertTrue(waitUntil { adaPost !in activity.feedIds() })
    }

    @Test
    fun notificationCenterListsTheSeededNotifications() {
        val activity = launchSignedIn().signedInFeed()

        activity.onFeed { handleEvent(HomeFeedEvent.NotificationsTap) }

        assertTrue(activity.shows(R.id.notification_center_fragment, NotificationCenterFragment::class.java))
        val notifications = ViewModelProvider(activity)[NotificationCenterViewModel::class.java].pagingLogic
        assertTrue(waitUntil { notifications.getFirstDataItem()?.id?.startsWith("cccccccc-cccc-4ccc-8ccc-00000000000") == true }
            .also { if (!it) println("notifications: ${notifications.getFirstDataItem()} ${activity.navController.currentDestination}") })
    }
}
