/*
 * Dispatches a check for new notifications and then waits 300000 ms (five minutes), repeating
 * until the calling scope is cancelled.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollNotifications() {
    while (isActive) {
        Common.dispatch(FableAction.NotificationAction.CheckForNewNotifications)
        delay(300000L)
    }
}
