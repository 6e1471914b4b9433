package co.lanvizo.fable.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.redux.FableAction
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NotificationsJobsTest : FableAppTest() {

    /**
     * A getter, so each use asks the current test's application rather than one held from an
     * earlier test.
     */
    private val notificationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers [data] as the messaging service does: on a worker thread, while the main looper runs. */
    private fun push(data: Map<String, String>) {
        val service = Robolectric.buildService(FableFirebaseCloudMessagingService::class.java).create().get()
        // The message is handled off the main thread, while the test thread keeps idling the main
        // looper inside waitUntil, so the worker is not left waiting on a main-thread step that
        // never runs.
        val worker = Thread { service.onMessageReceived(RemoteMessage(data)) }.apply { start() }
        // Fails the test if the worker is still alive when waitUntil's default timeout ends.
        assertTrue(waitUntil { !worker.isAlive })
    }

    private fun shown(): List<Notification> = shadowOf(notificationManager).allNotifications

    @Test
    fun aPushBuildsItsNotificationWithTheDeepLinkIntent() {
        push(mapOf(
            "notification_type" to "follow",
            "notification_title" to "Ben follows you",
            "notification_body" to "Say hello",
            "deeplink_path" to "https://books.example/app/users/ben",
            "utm_campaign" to "follows"
        ))

        // single() also fails when the push posted more than one notification.
        val notification = shown().single()
        assertEquals("Ben follows you", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(Uri.parse("https://books.example/app/users/ben"), intent.data)
        assertEquals("follows", intent.getStringExtra("utm_campaign"))
    }

    @Test
    fun aThreadReplyOpensTheRoomThread() {
        push(mapOf(
            "notification_type" to FableNotificationChannel.ReplyChannel().toAndroidChannel().id,
            "notification_title" to "Reply",
            "notification_body" to "Agreed!",
            "club_id" to "club-1", "club_book_id" to "cb-1", "room_id" to "room-1", "message_id" to "m-1"
        ))

        val intent = shadowOf(shown().single().contentIntent).savedIntent
        // The Navigation library's deep-link extra lists destination ids from the graph's start
        // down to the target, so the last id is the screen that opens.
        val deepLinkIds = intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!
        assertEquals(R.id.dl_room_thread_fragment, deepLinkIds.last())
    }

    @Test
    fun aPushForTheOpenGroupChatShowsNothing() {
        // Marks chat-7 as the open group chat in the store before a push names the same id.
        Common.dispatch(FableAction.UserAction.SaveLastGroupChatId("chat-7"))
        push(mapOf("notification_title" to "New message", "notification_body" to "Hi", "group_chat_id" to "chat-7"))
        assertTrue(shown().isEmpty())
    }

    /**
     * The records hold JSON values, and toString on a JSON string keeps its quotes, which trim
     * removes.
     */
    private fun registered(): List<String> = api.records("devices").map { it["registration_id"].toString().trim('"') }

    @Test
    fun signingInRegistersTheDevicesPushTokenAndARefreshedTokenIsRegisteredToo() {
        launchSignedIn()
        // The token registered at sign-in is checked only by its prefix.
        assertTrue(waitUntil { registered().any { it.startsWith("local-fcm-") } })

        Robolectric.buildService(FableFirebaseCloudMessagingService::class.java).create().get().onNewToken("local-fcm-refreshed")

        assertTrue(waitUntil { "local-fcm-refreshed" in registered() })
    }
}
