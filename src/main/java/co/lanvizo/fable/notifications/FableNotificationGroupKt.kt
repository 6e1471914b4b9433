/*
 * Converts an app notification group into an Android channel group with the same id and name.
 */
package co.lanvizo.fable.notifications

import android.app.NotificationChannelGroup

fun FableNotificationGroup.toAndroidGroup() =
    NotificationChannelGroup(
        this.groupId,
        this.name
    )
