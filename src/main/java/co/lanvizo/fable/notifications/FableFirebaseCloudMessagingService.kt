/*
 * Turns incoming Firebase Cloud Messaging data payloads into Android notifications, each routed
 * onto one of the channels that the companion builds and registers in setupNotificationChannels,
 * which must run before anything is posted so the channel ids exist. onMessageReceived hands the
 * payload to sendNotification, which wraps it in FableNotification, picks a tap target (a
 * navigation-graph deep link into a room thread, or MainActivity with a data URI and extras), and
 * builds either a plain BigText notification or, for thread types on API 28+, a MessagingStyle
 * conversation. The conversation path replays earlier messages of the same thread kept in
 * appStateRepository, caches the new message through dispatched actions, and pushes a dynamic
 * shortcut keyed by the thread parent id. Notifications for one thread share an id derived from
 * that thread id, so each new one replaces the last while its history is rebuilt from the cache.
 */
package co.lanvizo.fable.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.navigation.NavDeepLinkBuilder

import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ThreadParent
import co.lanvizo.data.ThreadParentType
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.rooms.thread.RoomThreadFragmentArgs
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import coil.Coil
import coil.request.ImageRequest

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Firebase creates this service and calls onMessageReceived and onNewToken on it; the companion's
 * channel objects are shared by every instance and by the static setup call.
 */
class FableFirebaseCloudMessagingService : FirebaseMessagingService() {

    /**
     * Channel and group objects are built once per process; setupNotificationChannels also mutates
     * their group field, so the same instances must be the ones registered and looked up.
     */
    companion object {

        /**
         * Group for club and thread activity channels; its id is assigned to nine channels before
         * they are registered.
         */
        private val clubActivityNotificationChannelGroup =
            FableNotificationGroup.ClubActivityNotificationGroup().toAndroidGroup()

        /**
         * Group holding the three home feed channels.
         */
        private val homeFeedNotificationChannelGroup =
            FableNotificationGroup.HomeFeedNotificationGroup().toAndroidGroup()

        /**
         * Each channel's id also serves as the payload type string that getChannelId and
         * sendNotification compare against.
         */
        private val allNewThreadsChannel =
            FableNotificationChannel.AllNewThreadsChannel().toAndroidChannel()

        private val replyNotificationChannel =
            FableNotificationChannel.ReplyChannel().toAndroidChannel()

        private val mentionNotificationChannel =
            FableNotificationChannel.MentionChannel().toAndroidChannel()

        private val reactionNotificationChannel =
            FableNotificationChannel.ReactedChannel().toAndroidChannel()

        private val moderatorPromotionChannel =
            FableNotificationChannel.ModeratorPromotionChannel().toAndroidChannel()

        private val moderatorReminderChannel =
            FableNotificationChannel.ModeratorReminderChannel().toAndroidChannel()

        private val newPollsChannel =
            FableNotificationChannel.NewPollsChannel().toAndroidChannel()

        private val clubBookFinishChannel =
            FableNotificationChannel.ClubBookFinish().toAndroidChannel()

        private val bookSwitchChannel =
            FableNotificationChannel.BookSwitchChannel().toAndroidChannel()

        /**
         * Home feed channels; of these, only the reply channel counts as a cached thread message
         * in sendNotification.
         */
        private val homeFeedLikeChannel =
            FableNotificationChannel.HomeFeedLikeNotificationChannel().toAndroidChannel()
        private val homeFeedReplyChannel =
            FableNotificationChannel.HomeFeedReplyNotificationChannel().toAndroidChannel()
        private val homeFeedCommentsChannel =
            FableNotificationChannel.HomeFeedCommentNotificationChannel().toAndroidChannel()

        /**
         * Reached from the payload type "goal_reminder" rather than by its own id.
         */
        private val readingGoalNotificationChannel =
            FableNotificationChannel.ReadingGoalChannel().toAndroidChannel()

        private val groupChatNotificationChannel =
            FableNotificationChannel.GroupChatChannel().toAndroidChannel()

        private val followersNotificationChannel =
            FableNotificationChannel.FollowNotificationChannel().toAndroidChannel()

        private val suggestedClubsNotificationChannel =
            FableNotificationChannel.SuggestedClubsNotificationChannel().toAndroidChannel()

        /**
         * Fallback for a null or unrecognised payload type, and the only channel getChannelId
         * returns on a miss.
         */
        private val defaultChannel =
            FableNotificationChannel.DefaultChannel().toAndroidChannel()


        /**
         * Used as the PendingIntent request code in getDefaultPendingIntent, not as a posted
         * notification id, which sendNotification derives separately.
         */
        const val DEFAULT_NOTIFICATION_ID = 0
        /**
         * Boolean flag added to the room thread navigation arguments so the destination can tell
         * it was opened from a push.
         */
        const val EXTRA_FROM_PUSH = "deep_link_is_from_push"

        /**
         * Creates a [NotificationChannelGroup] and corresponding
         * [NotificationChannel]s with Fable-specific configuration.
         *
         * The [NotificationChannelGroup] is responsible for organizing related channels into
         * logical groupings for readability by the user.
         *
         * The [NotificationChannel]s represent specific notification category types that the user
         * can customize or disable individually in their device settings.
         */
        fun setupNotificationChannels(context: Context) {
            // Registering a channel id that already exists leaves the user's own settings for it
            // unchanged, so this can run on every start.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Set channels to be in the right group
            allNewThreadsChannel.group = clubActivityNotificationChannelGroup.id
            // Group ids are set before the channels are registered, and the group itself is
            // created first, so each channel is filed under it when created.
            replyNotificationChannel.group = clubActivityNotificationChannelGroup.id
            mentionNotificationChannel.group = clubActivityNotificationChannelGroup.id
            reactionNotificationChannel.group = clubActivityNotificationChannelGroup.id
            moderatorPromotionChannel.group = clubActivityNotificationChannelGroup.id
            moderatorReminderChannel.group = clubActivityNotificationChannelGroup.id
            newPollsChannel.group = clubActivityNotificationChannelGroup.id
            clubBookFinishChannel.group = clubActivityNotificationChannelGroup.id
            bookSwitchChannel.group = clubActivityNotificationChannelGroup.id

            // Set up the club activity group
            notificationManager.createNotificationChannelGroup(clubActivityNotificationChannelGroup)

            // Club activity channels are registered after their group exists; the order among
            // channels does not affect routing.
            notificationManager.createNotificationChannel(allNewThreadsChannel)
            notificationManager.createNotificationChannel(replyNotificationChannel)
            notificationManager.createNotificationChannel(mentionNotificationChannel)
            notificationManager.createNotificationChannel(reactionNotificationChannel)
            notificationManager.createNotificationChannel(moderatorPromotionChannel)
            notificationManager.createNotificationChannel(moderatorReminderChannel)
            notificationManager.createNotificationChannel(newPollsChannel)
            notificationManager.createNotificationChannel(clubBookFinishChannel)
            notificationManager.createNotificationChannel(bookSwitchChannel)

            // Set channels to be in the right group
            homeFeedLikeChannel.group = homeFeedNotificationChannelGroup.id
            homeFeedReplyChannel.group = homeFeedNotificationChannelGroup.id
            homeFeedCommentsChannel.group = homeFeedNotificationChannelGroup.id

            // Set up the home feed group
            notificationManager.createNotificationChannelGroup(homeFeedNotificationChannelGroup)

            // Set up the Home feed channels
            notificationManager.createNotificationChannel(homeFeedLikeChannel)
            // These three join the home feed group assigned just above.
            notificationManager.createNotificationChannel(homeFeedReplyChannel)
            notificationManager.createNotificationChannel(homeFeedCommentsChannel)

            // Set up the reading goal notification channel
            notificationManager.createNotificationChannel(readingGoalNotificationChannel)

            // Set up the followers notification channel
            notificationManager.createNotificationChannel(followersNotificationChannel)

            // Set up the suggested clubs notification channel
            notificationManager.createNotificationChannel(suggestedClubsNotificationChannel)

            // Set up the group chat channel
            notificationManager.createNotificationChannel(groupChatNotificationChannel)

            // Set up the default notification channel
            notificationManager.createNotificationChannel(defaultChannel)
        }

        /**
         * Maps a payload type to a registered channel id: known ids map to themselves,
         * "goal_reminder" maps to the reading goal channel, and anything else, including null,
         * yields the default id. Example: "goal_reminder" gives readingGoalNotificationChannel.id,
         * while null falls through to defaultChannel.id.
         */
        fun getChannelId(notificationType: String?): String {
            return when (notificationType) {
                allNewThreadsChannel.id -> allNewThreadsChannel.id
                mentionNotificationChannel.id -> mentionNotificationChannel.id
                moderatorPromotionChannel.id -> moderatorPromotionChannel.id
                moderatorReminderChannel.id -> moderatorReminderChannel.id
                replyNotificationChannel.id -> replyNotificationChannel.id
                reactionNotificationChannel.id -> reactionNotificationChannel.id
                "goal_reminder" -> readingGoalNotificationChannel.id
                groupChatNotificationChannel.id -> groupChatNotificationChannel.id
                followersNotificationChannel.id -> followersNotificationChannel.id
                bookSwitchChannel.id -> bookSwitchChannel.id
                suggestedClubsNotificationChannel.id -> suggestedClubsNotificationChannel.id
                clubBookFinishChannel.id -> clubBookFinishChannel.id
                newPollsChannel.id -> newPollsChannel.id
                homeFeedLikeChannel.id -> homeFeedLikeChannel.id
                homeFeedReplyChannel.id -> homeFeedReplyChannel.id
                homeFeedCommentsChannel.id -> homeFeedCommentsChannel.id
                else -> defaultChannel.id
            }
        }
    }

    /**
     * Taken from the dependency graph when the service is constructed; used to detect the open
     * group chat and to read cached thread messages.
     */
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    /**
     * Only a non-empty data map produces a notification; a notification-only message is logged and
     * dropped here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Posting happens before the debug log, so a failure while building the notification
            // also skips that log line.
            sendNotification(remoteMessage)
            Timber.d("message had data object: ${remoteMessage.data}")
        } else {
            Timber.e("Remote message had no data payload $remoteMessage")
        }

        // Check for new unread notifications immediately.
        runBlocking(Dispatchers.Main) {
            // Runs whether or not a notification was shown, including the early exit for an open
            // group chat; runBlocking holds this worker thread until the dispatch has run on the
            // main thread.
            Common.dispatch(FableAction.NotificationAction.CheckForNewNotifications)
        }
    }

    /**
     * Passes a refreshed push token on to be registered (it is not the API's sign-in token).
     */
    override fun onNewToken(token: String) {
        Timber.d("Refreshed firebase token")
        FableGraph.app.firebaseService.tokenReceived(token)
    }

    /**
     * Parses the payload, suppresses it for the chat on screen, chooses the tap target and
     * builder, and posts the result under an id tied to the thread.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        // All later decisions read from this wrapper around the raw data map rather than from the
        // map itself.
        val notificationData = FableNotification(remoteMessage.data)

        // Thread-related types get the navigation-graph tap target and, when possible, the
        // conversation layout that replays and caches messages.
        val shouldCacheMessage = when (notificationData.type) {
            allNewThreadsChannel.id,
            mentionNotificationChannel.id,
            newPollsChannel.id,
            replyNotificationChannel.id,
            reactionNotificationChannel.id,
            bookSwitchChannel.id,
            homeFeedReplyChannel.id -> true
            else -> false
        }

        // Returns before anything is built or posted when the payload's group chat is the one
        // already open, so no notification, shortcut or cache entry is produced.
        if (appStateRepository.isCurrentGroupChat(notificationData.groupChatId)) {
            // Early exit if the notification is for the current group chat
            return
        }

        // Cached thread types try the room thread deep link, which itself falls back to the
        // default intent when no club book id is present.
        val pendingIntent = if (shouldCacheMessage) {
            getChatPendingIntent(notificationData)
        } else {
            getDefaultPendingIntent(deeplinkPath = notificationData.deeplinkPath, notificationData)
        }

        val notification = if (shouldCacheMessage) {
            val threadParent = notificationData.threadParent

            // MessagingStyle with a Person and conversation shortcuts need API 28, matching the
            // RequiresApi on buildConversationNotification; without a thread parent id there is no
            // conversation or shortcut key.
            val shouldAttachConversationShortcut =
                if (threadParent?.id.isNotNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    true
                } else {
                    false
                }

            if (shouldAttachConversationShortcut) {
                buildConversationNotification(
                    context = this,
                    notificationData = notificationData,
                    pendingIntent = pendingIntent
                )
            } else {
                // Thread types on older devices, or without a thread parent id, still get a plain
                // notification but no cached history.
                buildNotification(
                    notificationData.type,
                    notificationData.title,
                    notificationData.body,
                    pendingIntent,
                    notificationData.unreadNotifications
                )
            }
        } else {
            // Every type outside the cached set takes this plain path.
            buildNotification(
                notificationData.type,
                notificationData.title,
                notificationData.body,
                pendingIntent,
                notificationData.unreadNotifications
            )
        }

        // If present, use the hash code of the thread parent id as the notification id,
        // otherwise a random one.
        val threadParentId = notificationData.threadParent?.id
        // Equal thread ids give equal hash codes, so a new message replaces the thread's earlier
        // notification; payloads without a thread parent get a random id and stack instead.
        val notificationId = threadParentId?.hashCode() ?: Random.nextInt()

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posted to the channel chosen inside the builder; on API 26+ an unregistered channel id
        // means the system does not show it.
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Stores the new message in app state so the next notification for the same thread can replay
     * it; called only from the conversation path.
     */
    private fun cacheMessage(notificationData: FableNotification) {
        val threadParent = notificationData.threadParent ?: return
        val threadParentId = threadParent.id ?: return

        // An empty thread id would give a cache key shared by unrelated threads, so nothing is
        // stored then.
        if (threadParentId.isNotNullOrEmpty()) {
            runBlocking(Dispatchers.Main) {
                // The invalidation action is dispatched before the new message is added, in that
                // order on the main thread, and runBlocking waits for both.
                Common.dispatch(FableAction.NotificationAction.NotificationMessageCacheInvalidation())

                val storedMessage = notificationData.toStoredMessage()
                Common.dispatch(
                    FableAction.NotificationAction.CacheNotificationMessage(
                        threadId = threadParent.id,
                        notificationMessage = storedMessage
                    )
                )
            }
        }
    }

    /**
     * Builds a conversation notification, associates it with a notification shortcut, and returns
     * the constructed [Notification].
     *
     * The shortcut will then be associated with the pushed notification on the bubble chat heads,
     * notification drawer, and quick settings.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun buildConversationNotification(
        context: Context,
        notificationData: FableNotification,
        pendingIntent: PendingIntent
    ): Notification {
        // Author of the incoming message; this call may block while the profile picture downloads.
        val builtUserPerson =
            notificationData.buildPerson(context = context)

        // Uses the framework builder because MessagingStyle with Person and setShortcutId are
        // framework APIs here; the icon differs from the plain path.
        val notificationBuilder =
            Notification.Builder(this, getChannelId(notificationData.type))
                .setSmallIcon(R.drawable.ic_fable_notification_icon)
                .setColor(ContextCompat.getColor(context, co.lanvizo.ui.R.color.fable_green))
                .setContentTitle(notificationData.title)
                .setContentText(notificationData.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        // Build conversation messages
        val messageStyle = Notification.MessagingStyle(builtUserPerson)
            .setGroupConversation(true)
            .setConversationTitle(notificationData.clubName)

        // Add past messages
        val threadParent = checkNotNull(notificationData.threadParent)

        // checkNotNull above throws if there is no thread parent, which sendNotification rules out
        // by requiring a non-empty id before calling this.
        val conversationId = threadParent.id

        // History is read before cacheMessage runs below, so the incoming message is not listed
        // twice.
        val storedMessages = appStateRepository.getThreadNotificationMessages(
            threadId = conversationId
        )

        // Each stored message builds its own Person, so every cached author with a picture costs a
        // blocking image load.
        for (storedMessage in storedMessages) {
            val pastMessageBuiltUserPerson = buildPerson(
                context = context,
                profilePictureUrl = storedMessage.profilePicture,
                displayName = storedMessage.displayName
            )

            // A stored message without text is shown as an empty line instead of being skipped.
            val pastMessageText = storedMessage.message.orEmpty()
            val pastMessageTimestamp = storedMessage.timestamp

            messageStyle.addMessage(pastMessageText, pastMessageTimestamp, pastMessageBuiltUserPerson)
        }

        // Add new message
        val newMessageText = notificationData.body
        // The new message is stamped with the device's receive time, not a time from the payload,
        // and is added last so it appears newest.
        val newMessageTimestamp = System.currentTimeMillis()

        messageStyle.addMessage(newMessageText, newMessageTimestamp, builtUserPerson)

        notificationBuilder.setStyle(messageStyle)

        // Shows the payload's unread count as the notification number when present.
        val unreadNotifications = notificationData.unreadNotifications
        if (unreadNotifications != null) {
            notificationBuilder.setNumber(unreadNotifications.toInt())
        }

        // Cache the new message so that later notifications of this thread show it as a past message
        cacheMessage(notificationData)

        // The shortcut id equals the thread parent id, so pushing again for the same thread
        // updates one shortcut instead of adding another.
        val conversationShortcutCompat =
            buildShortcut(
                context = context,
                notificationData = notificationData,
                threadParentId = conversationId
            )

        // The shortcut is published before the notification is returned and posted, so the id
        // given to setShortcutId already refers to a live shortcut.
        ShortcutManagerCompat.pushDynamicShortcut(context, conversationShortcutCompat)

        notificationBuilder.setShortcutId(conversationShortcutCompat.id)

        return notificationBuilder.build()
    }


    /**
     * Plain path: BigTextStyle lets long bodies expand, and the unread count becomes the
     * notification number when present.
     */
    private fun buildNotification(
        notificationType: String?,
        notificationTitle: String,
        notificationBody: String,
        pendingIntent: PendingIntent,
        unreadNotifications: Int?
    ): Notification {
        // The channel comes from the payload type, so an unknown type lands on the default
        // channel.
        val channelId = getChannelId(notificationType)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_fable_glyph_white)
            .setColor(ContextCompat.getColor(applicationContext, co.lanvizo.ui.R.color.fable_green))
            .setContentTitle(notificationTitle)
            .setContentText(notificationBody)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationBody))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)

        // A null count leaves the number unset rather than showing zero.
        if (unreadNotifications != null) {
            notificationBuilder.setNumber(unreadNotifications)
        }

        return notificationBuilder.build()
    }

    /**
     * Opens MainActivity with CLEAR_TOP, using the payload's deep link path as the intent data
     * when it is non-empty, plus the notification type and campaign extras.
     */
    private fun getDefaultPendingIntent(
        deeplinkPath: String?,
        notificationData: FableNotification
    ): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (deeplinkPath.isNotNullOrEmpty()) {
            intent.data = Uri.parse(deeplinkPath)
        }

        // The type is always attached as an extra, even when null.
        val notificationType = notificationData.type

        intent.putExtra("notification_type", notificationType)

        // The other three UTM extras are copied only when a campaign is present, and may
        // themselves be null.
        if (notificationData.utmCampaign != null) {
            intent.putExtra("utm_campaign", notificationData.utmCampaign)
            intent.putExtra("utm_medium", notificationData.utmMedium)
            intent.putExtra("utm_source", notificationData.utmSource)
            intent.putExtra("utm_content", notificationData.utmContent)
        }

        // All default intents share request code 0, so PendingIntents whose intents match apart
        // from extras share one slot; FLAG_UPDATE_CURRENT gives that slot the newest extras, and
        // FLAG_ONE_SHOT lets it fire once.
        return PendingIntent.getActivity(
            this,
            DEFAULT_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * With a non-empty club book id, builds a navigation-graph PendingIntent straight to the room
     * thread screen with a synthetic back stack; otherwise uses the default intent. Example: a
     * club book id of null or empty falls back to getDefaultPendingIntent.
     */
    private fun getChatPendingIntent(notificationData: FableNotification): PendingIntent {
        return if (notificationData.clubBookId.isNullOrEmpty().not()) {
            val args = getRoomThreadFragmentArgs(
                messageId = notificationData.messageId,
                clubId = notificationData.clubId,
                clubBookId = notificationData.clubBookId,
                roomId = notificationData.roomId,
                threadParent = notificationData.threadParent,
                notificationType = notificationData.type
            )
            val pendingIntent = NavDeepLinkBuilder(applicationContext)
                .setGraph(R.navigation.main_nav_graph)
                .setDestination(R.id.dl_room_thread_fragment)
                .setArguments(args)
                .createPendingIntent()
            pendingIntent
        } else {
            getDefaultPendingIntent(deeplinkPath = notificationData.deeplinkPath, notificationData)
        }
    }

    /**
     * Turns payload ids into room thread navigation arguments, preferring the thread parent over
     * the plain message id. Example: threadParent null and messageId "m1" give threadParentId "m1"
     * with type MESSAGE; a parent whose type is not recognised keeps its id but uses MESSAGE.
     */
    private fun getRoomThreadFragmentArgs(
        messageId: String?,
        clubId: String?,
        clubBookId: String?,
        roomId: String?,
        threadParent: ThreadParent?,
        notificationType: String?
    ): Bundle {
        var threadParentType: ThreadParentType = ThreadParentType.MESSAGE
        var threadParentId: String = messageId ?: ""
        if (threadParent != null) {
            threadParentId = threadParent.id
            threadParentType = ThreadParentType.from(threadParent.type) ?: ThreadParentType.MESSAGE
        }

        // Missing club, club book and room ids become empty strings because the generated
        // arguments take non-null values.
        val args =
            RoomThreadFragmentArgs(
                clubId ?: "",
                clubBookId ?: "",
                roomId ?: "",
                threadParentId,
                threadParentType,
                false,
                isFromNotificationType = notificationType
            )
        val bundle = args.toBundle()
        // Added after toBundle because the push flag is not one of the generated arguments.
        bundle.putBoolean(EXTRA_FROM_PUSH, true)
        return bundle
    }

    /** Builds a [Person] using the profile picture and name of the message author of this notification. */
    private fun FableNotification.buildPerson(context: Context): Person =
        buildPerson(
            context = context,
            profilePictureUrl = messageUserProfilePicture,
            displayName = messageUserDisplayName
        )

    /** Builds a [Person] using the [profilePictureUrl] and [displayName]. */
    private fun buildPerson(
        context: Context,
        profilePictureUrl: String?,
        displayName: String?
    ): Person {
        // Loads the picture synchronously with Coil, blocking the calling thread until the request
        // finishes; the result's drawable can be null, in which case the person gets no icon.
        val profilePictureDrawable = if (profilePictureUrl.isNotNullOrEmpty()) {
            runBlocking {
                val imageRequest = ImageRequest.Builder(context)
                    .data(data = profilePictureUrl)
                    .build()
                // The loader is taken from the service context, while the request is built with
                // the caller's context.
                val imageLoader = Coil.imageLoader(context = this@FableFirebaseCloudMessagingService)
                imageLoader.execute(request = imageRequest).drawable
            }
        } else {
            null
        }

        val userPersonBuilder = Person.Builder()
            .setBot(false)
            .setName(displayName)

        if (profilePictureDrawable != null) {
            // Only a BitmapDrawable yields a bitmap; any other drawable type is logged below and
            // the person is built without an icon.
            val bitmapDrawable: BitmapDrawable? = profilePictureDrawable as? BitmapDrawable

            val bitmap = bitmapDrawable?.bitmap

            if (bitmap != null) {
                // The adaptive bitmap icon is what the system shows as the sender's avatar in the
                // conversation.
                userPersonBuilder.setIcon(Icon.createWithAdaptiveBitmap(bitmap))
            } else {
                FableLog.e(
                    "Failed to set notification icon",
                    key = "notification_icon_cast_failed",
                    value = "profilePictureUrl: $profilePictureUrl"
                )
            }
        }

        return userPersonBuilder.build()
    }

    /**
     * Builds a [ShortcutInfoCompat] for use with conversation notifications.
     *
     * Note that you must also push the shortcut using the static method [ShortcutManagerCompat.pushDynamicShortcut].
     */
    private fun buildShortcut(
        context: Context,
        notificationData: FableNotification,
        threadParentId: String
    ): ShortcutInfoCompat {
        // A null or empty club name gives the label "Discussion" for both short and long labels.
        val conversationName = notificationData.clubName.takeIf { it.isNotNullOrEmpty() } ?: "Discussion"
        // The thread parent id is used as the shortcut id, which links it to the notification
        // through setShortcutId.
        val shortcutBuilder = ShortcutInfoCompat.Builder(context, /* id= */ threadParentId)
            .setShortLabel(conversationName)
            .setLongLabel(conversationName)
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_fable_notification_icon))

        // Launching the shortcut opens MainActivity on the thread's deep link built from the
        // payload.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(notificationData.buildThreadDeepLink()),
            /* packageContext= */
            context,
            /* cls= */
            MainActivity::class.java
        )
        // Together with FLAG_ACTIVITY_NEW_TASK, this clears the app's existing task so
        // MainActivity starts fresh on the thread link.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        shortcutBuilder.setIntent(intent)

        return shortcutBuilder.build()
    }

}
