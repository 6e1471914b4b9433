package co.lanvizo.fable.ui.main

import androidx.core.app.NotificationManagerCompat
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.NotificationPermissionCheckDialog
import co.lanvizo.fable.ui.main.rooms.RoomCommon

// FableMiddleware bodies for the club onboarding modals, polls and notifications (block "// Club onboarding and
// notifications" in MainActivity).

/** The book picked for a book poll fills its option, back on the poll composer (which reads RoomCommon on resume). */
fun MainActivity.addBookToPolls(bookIndex: Int, bookInfo: BookDisplayInfo) {
    RoomCommon.chosenBooks[bookIndex] = bookInfo
    navController.popBackStack(R.id.poll_create_fragment, false)
}

/** With the app's notifications turned off on the device, the nudge offers the system's notification settings. */
fun MainActivity.showNotificationPermissionsDialog() {
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
        NotificationPermissionCheckDialog().get().show(supportFragmentManager, null)
    }
}
