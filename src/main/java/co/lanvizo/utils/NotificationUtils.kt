/*
 * Reads channel and channel-group state from NotificationManager.
 */
package co.lanvizo.utils

import android.app.NotificationManager
import android.os.Build

/**
 * Only an existing channel set to IMPORTANCE_NONE counts as disabled, so an unknown id reads as
 * enabled.
 */
fun NotificationManager.channelNotificationsDisabled(channelId: String): Boolean {
    val channel = getNotificationChannel(channelId)
    return channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
}

fun NotificationManager.channelNotificationsEnabled(channelId: String): Boolean {
    return !channelNotificationsDisabled(channelId)
}

fun NotificationManager.channelGroupNotificationsEnabled(channelGroupId: String): Boolean {
    // Channel groups and isBlocked need API 28; earlier versions and unknown groups report false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val group = getNotificationChannelGroup(channelGroupId)
        group != null && !group.isBlocked
    } else {
        false
    }
}
