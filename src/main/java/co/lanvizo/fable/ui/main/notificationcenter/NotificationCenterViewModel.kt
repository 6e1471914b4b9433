package co.lanvizo.fable.ui.main.notificationcenter

import androidx.lifecycle.ViewModel
import co.lanvizo.data.UserActivity
import co.lanvizo.network.NotificationCenterApi
import co.lanvizo.network.PagingLogic

class NotificationCenterViewModel : ViewModel() {
    /**
     * Loads 20 notifications per page and keeps 4 pages; the next page loads 20 items from an edge.
     */
    val pagingLogic: PagingLogic<UserActivity> = PagingLogic(
        api = NotificationCenterApi(),
        pageSize = 20,
        pageCacheSize = 4,
        edgeLoadThreshold = 20
    )
}
