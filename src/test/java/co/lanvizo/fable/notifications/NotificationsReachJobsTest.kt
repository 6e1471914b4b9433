/*
 * Checks that a tapped reply notification opens the app at the thread it names, and that replies
 * in one thread share one notification. replyArrives hands a reply payload to the messaging
 * service on a worker thread while waitUntil runs the main looper. The test then takes the posted
 * notification's content intent from Robolectric's shadow and launches MainActivity with it, as a
 * tap would. Each test signs in first, so the launched activity finds a signed-in session.
 */
package co.lanvizo.fable.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.rooms.thread.RoomThreadFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push's notification, tapped: the app opens at the screen the push names, signed in as Ada. */
class NotificationsReachJobsTest : FableAppTest() {

    /**
     * The message id the payload names, expected as the thread parent once the thread opens.
     */
    private val firstMessage = "dddddddd-dddd-4ddd-8ddd-000000000001"
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** A reply in Orchard Readers' first room, delivered as the messaging service does (on a worker thread). */
    private fun replyArrives(body: String, extra: Map<String, String> = emptyMap()) {
        val service = Robolectric.buildService(FableFirebaseCloudMessagingService::class.java).create().get()
        val worker = Thread {
            // extra is added last, so on a shared key its value replaces the base payload's.
            service.onMessageReceived(RemoteMessage(mapOf(
                "notification_type" to FableNotificationChannel.ReplyChannel().toAndroidChannel().id,
                "notification_title" to "Ben replied", "notification_body" to body, "club_name" to "Orchard Readers",
                "club_id" to "22222222-2222-4222-8222-000000000001", "club_book_id" to "77777777-7777-4777-8777-000000000001",
                "room_id" to "66666666-6666-4666-8666-000000000001", "message_id" to firstMessage
            ) + extra))
        }.apply { start() }
        // A worker still alive after the timeout makes check throw an IllegalStateException.
        check(waitUntil { !worker.isAlive })
    }

    @Test
    fun tappingAThreadReplyNotificationOpensThatThread() {
        launchSignedIn()
        replyArrives("Agreed!")
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        // A second activity started from the saved intent; closeActivities ends both after the
        // test.
        val activity = launch(tapped).get()

        // Both conditions are needed, because the destination changes before the nav host's
        // transaction shows RoomThreadFragment.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.dl_room_thread_fragment && activity.currentFragment() is RoomThreadFragment })
        val thread = (activity.currentFragment() as RoomThreadFragment).viewModel
        assertTrue(waitUntil { thread.state.value.messageListState.threadParent?.id == firstMessage })
        assertFalse(thread.state.value.premiumOverlayState.isVisible) // Ada is a member: no "Join club" overlay
    }

    @Test
    fun aSecondReplyInTheSameThreadReplacesItsNotificationAndShowsBothMessages() {
        launchSignedIn()
        // thread_parent is a JSON string naming the first message, so both replies belong to the
        // same thread.
        val thread = mapOf("user_display_name" to "Ben", "thread_parent" to "{\"id\":\"$firstMessage\",\"type\":\"message\"}")
        replyArrives("Agreed!", thread)
        replyArrives("And the letter too.", thread)

        // single() shows that the second reply replaced the first notification rather than adding
        // another.
        val shown = shadowOf(manager).allNotifications.single()
        // EXTRA_MESSAGES holds the MessagingStyle messages as a bundle array, and the expected
        // list requires both replies, kept in arrival order.
        val messages = Notification.MessagingStyle.Message.getMessagesFromBundleArray(shown.extras.getParcelableArray(Notification.EXTRA_MESSAGES))
        assertEquals(listOf("Agreed!", "And the letter too."), messages.map { it.text.toString() })
    }
}
