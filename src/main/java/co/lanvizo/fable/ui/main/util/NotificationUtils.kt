/*
 * Detects when the user turns off notification channels or channel groups by keeping a snapshot of
 * their enabled states. setEnabledStatus records the baseline. Each checkUpdatedStatus call reads
 * the current states, tracks an event for every entry that went from enabled to disabled, then
 * makes the current states the new baseline.
 */
package co.lanvizo.fable.ui.main.util

import android.app.NotificationManager
import android.content.Context
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.fable.notifications.FableNotificationChannel
import co.lanvizo.fable.notifications.FableNotificationGroup
import co.lanvizo.utils.channelGroupNotificationsEnabled
import co.lanvizo.utils.channelNotificationsEnabled

object NotificationUtils {

    /**
     * Holds the snapshot from the last setEnabledStatus or checkUpdatedStatus, shared process-wide
     * because this is an object.
     */
    private var previousChannelStatus: Map<FableNotificationChannel, Boolean> = emptyMap()
    private var previousGroupStatus: Map<FableNotificationGroup, Boolean> = emptyMap()

    fun setEnabledStatus(context: Context?) {
        previousChannelStatus = getNotificationChannelStatus(context)
        previousGroupStatus = getNotificationGroupStatus(context)
    }

    fun checkUpdatedStatus(context: Context?) {
        val channelStatus = getNotificationChannelStatus(context)
        channelStatus.forEach {
            // Only a true-to-false change counts: true then false tracks once, while false then
            // false, or an entry absent earlier, tracks nothing.
            if (it.value.not() && previousChannelStatus[it.key] == true) {
                val id = when (it.key) {
                    is FableNotificationChannel.ReadingGoalChannel -> "goal_reminder"
                    else -> it.key.channelId
                }

                Common.track(FableAnalytics.Notification.TurnedOffNotificationChannel(id))
            }
        }
        previousChannelStatus = channelStatus

        val groupStatus = getNotificationGroupStatus(context)
        groupStatus.forEach {
            if (it.value.not() && previousGroupStatus[it.key] == true) {
                Common.track(FableAnalytics.Notification.TurnedOffNotificationChannel(it.key.groupId))
            }
        }
        previousGroupStatus = groupStatus
    }

    private fun getNotificationChannelStatus(context: Context?): Map<FableNotificationChannel, Boolean> {
        return FableNotificationChannel.allNotificationChannels.associate { it to enabled(it, context) }
    }

    private fun getNotificationGroupStatus(context: Context?): Map<FableNotificationGroup, Boolean> {
        return FableNotificationGroup.allNotificationGroups.associate { it to enabled(it, context) }
    }

    private fun enabled(channel: FableNotificationChannel, context: Context?): Boolean {
        // A null context or a missing service makes the entry false.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        return notificationManager != null && notificationManager.channelNotificationsEnabled(channel.channelId)
    }

    private fun enabled(group: FableNotificationGroup, context: Context?): Boolean {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        return notificationManager != null && notificationManager.channelGroupNotificationsEnabled(group.groupId)
    }
}
