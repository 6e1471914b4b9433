/*
 * Maps an app notification channel to an Android channel with the same id and name at default
 * importance.
 */
package co.lanvizo.fable.notifications

import android.app.NotificationChannel
import android.app.NotificationManager

fun FableNotificationChannel.toAndroidChannel() =
    NotificationChannel(
        channelId,
        name,
        NotificationManager.IMPORTANCE_DEFAULT
    )
