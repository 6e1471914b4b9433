package co.lanvizo.fable.ui.main.notificationcenter

import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The notification center's rows, signed in as Ada (Cleo's follow is unread). Needs the base built with
 * res/layout/fragment_notification_center.xml's LinearLayoutManager (without it the list lays out no rows).
 */
class NotificationCenterJobsTest : FableAppTest() {

    private val cleoFollowed = "cccccccc-cccc-4ccc-8ccc-000000000001"

    @Test
    fun tappingANewFollowerMarksItReadAndOpensTheirProfile() {
        // Ada has followed Cleo back (from another device)
        postAs("ada@example.com", "users/11111111-1111-4111-8111-000000000003/followers", "{}")
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToNotificationCenter)
        assertTrue(waitUntil { activity.currentFragment() is NotificationCenterFragment })

        val list = activity.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.notification_center_recycler)!!
        var row: NewFollowerViewHolder? = null
        assertTrue(waitUntil { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<NewFollowerViewHolder>().firstOrNull().also { row = it } != null })
        assertEquals(activity.getString(co.lanvizo.ui.R.string.network_action_unfollow), row!!.binding.socialButton.text.toString()) // it shows she follows Cleo
        row!!.itemView.performClick()

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.public_profile_fragment })
        assertTrue(waitUntil { api.records("notifications").first { it["id"].toString().contains(cleoFollowed) }["is_read"].toString() == "true" })
    }
}
