package co.lanvizo.fable.ui.main.notificationcenter

import androidx.lifecycle.ViewModel
import co.lanvizo.data.UserActivity
import co.lanvizo.network.NotificationCenterApi
import co.lanvizo.network.PagingLogic

class NotificationCenterViewModel : ViewModel() {
    /**
     * Loads 20 notifications first and per page, with a prefetch distance of 4.
     */
    val pagingLogic: PagingLogic<UserActivity> = PagingLogic(
        api = NotificationCenterApi(),
        pageSize = 20,
        prefetchDistance = 4,
        initialLoadSize = 20
    )
}
