/*
 * Binds one user-activity notification (a posted note or a reaction to a message) into a recycled
 * row, and turns taps into navigation and analytics dispatches. bind routes the activity's actor,
 * subject and target to the helper binders. bindModeratorUI may add creator mentions to a list
 * that processMentions then turns into links, so it must run first. Every click handler dispatches
 * a navigation or club action plus a NotificationTapped event. contentClick also marks unread
 * items read.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.lanvizo.analytics.FableAnalytics.Notification.NotificationTapped
import co.lanvizo.common.Common.dispatch
import co.lanvizo.common.dpToPx
import co.lanvizo.common.utils.MentionUtils
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor.PersonActor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Mention
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemNotificationCenterCreatedPostBinding
import co.lanvizo.fable.ui.main.activityfeed.bindUserActivityElapsedTime
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.changeTextColorInView
import co.lanvizo.ui.linkSpan
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty
import coil.Coil
import coil.request.ImageRequest

/**
 * The row layout is shared by note notifications and reaction notifications.
 */
class RecentActivityViewHolder(val binding: ItemNotificationCenterCreatedPostBinding) :
    BindingViewHolder<UserActivity>(binding.root) {

    /**
     * Inflates without attaching, because the RecyclerView attaches the row itself.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        ItemNotificationCenterCreatedPostBinding.inflate(inflater, parent, false)
    )

    override fun bind(item: UserActivity) = with(binding) {
        // The club is optional; a missing club leaves the row without a tap action and without a
        // moderator badge.
        val club = item.target as? ActivityObject.ActivityClub
        (item.actor as? PersonActor)?.let { actor -> bindActor(item, actor) }
        (item.subject as? ActivityObject.ActivityNote)?.let { note -> bindNote(item, note, club) }
        // A reaction's subject is an ActivityReaction, so the note cast above yields null and only
        // bindReaction binds the content.
        if (item.type == "MessageReaction") {
            (item.subject as? ActivityObject.ActivityReaction)?.let { groupActivity ->
                groupActivity.message?.let { note -> bindReaction(item, note, club) }
            }
        }
        club?.let { bindClub(club) }

        // A null is_read counts as read, so the unread dot shows only when the flag is explicitly
        // false.
        val isRead: Boolean = item.is_read != false
        unreadIcon.visibility = if (isRead) View.GONE else View.VISIBLE
    }

    private fun ItemNotificationCenterCreatedPostBinding.bindActor(
        item: UserActivity,
        actor: PersonActor,
    ) {
        // The picture and the name share one handler, so both open the same public profile.
        profilePicture.loadProfileImage(actor.pic)
        profilePicture.setOnClickListener { profileClick(item, actor) }
        displayName.text = actor.display_name
        displayName.setOnClickListener { profileClick(item, actor) }
    }

    /**
     * Navigates first, then logs the tap with the actor's id as the target.
     */
    private fun profileClick(
        item: UserActivity,
        actor: PersonActor
    ) {
        dispatch(FableNavigation.GoToPublicProfile(actor.id))
        dispatch(
            NotificationTapped(
                item,
                actor.id,
                destinationType = AnalyticsOrigin.PublicProfile.apiName
            )
        )
    }

    private fun ItemNotificationCenterCreatedPostBinding.bindNote(
        item: UserActivity,
        note: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
    ) {
        val roomId: String? = note.room_id
        // When the body is null or empty, only the image area is reset.
        if (item.body.isNotNullOrEmpty()) {
            // A copy, so bindModeratorUI can append creator mentions without changing
            // note.mentions.
            val mentionedUsers = note.mentions.toMutableList()
            // Mention tokens are rewritten using the id-to-display-name map built from the note's
            // mentions.
            val body = MentionUtils.formatMentions(
                item.body!!,
                note.mentions.associateBy({ it.id }, { it.display_name }),
                ModeratorType.MODERATOR
            )
            bindModeratorUI(note, club, item, body, mentionedUsers)
            content.text = SpannableString(body).apply { Linkify.addLinks(this, Linkify.WEB_URLS) }
            // Both a club and a room are needed to open the thread. Otherwise the listener is
            // cleared so that a recycled row keeps no handler from an earlier item.
            if (club != null && roomId != null) {
                root.setOnClickListener { contentClick(item, note, club) }
            } else {
                root.setOnClickListener(null)
            }
            // Runs after the text is set, since the spans are applied to the content view's
            // current text.
            processMentions(item, mentionedUsers)
            timeElapsed.bindUserActivityElapsedTime(item)

            // With an image, it is loaded asynchronously into commentImage with 8dp rounded
            // corners and the layout is shown. Without one, the layout is hidden.
            imageLayout.visibility = note.image?.let { image ->
                Coil.imageLoader(commentImage.context).enqueue(
                    ImageRequest.Builder(commentImage.context).data(image).target(commentImage).build()
                )
                commentImage.shapeAppearanceModel = commentImage.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(8.dpToPx())
                    .build()
                View.VISIBLE
            } ?: View.GONE

        } else {
            imageLayout.visibility = View.GONE
        }
    }

    private fun ItemNotificationCenterCreatedPostBinding.processMentions(
        item: UserActivity,
        mentionedUsers: MutableList<Mention>
    ) {
        val blue = ContextCompat.getColor(root.context, R.color.ui_denim_default)
        // "@club" is only recoloured and gets no click action.
        content.changeTextColorInView(
            substring = "@club",
            color = blue
        )
        mentionedUsers.forEach { user ->
            val substring = if (user.display_name == "@moderator" || user.display_name == "@coach") {
                (user.display_name)
            } else {
                ("@" + user.display_name)
            }

            // A tap on a mention logs the tap first and then opens that user's profile.
            content.linkSpan(
                substring = substring,
                color = blue,
                onClick = {
                    dispatch(
                        NotificationTapped(
                            item,
                            user.id,
                            destinationType = AnalyticsOrigin.PublicProfile.apiName
                        )
                    )
                    dispatch(FableNavigation.GoToPublicProfile(user.id))
                }
            )
        }
    }

    /**
     * On single note activity, a body can have @moderator or @coach.
     * 1. If the club creator is in the mention list, that mention is linked to the creator
     * 2. If the actor is the club creator, the moderator badge is shown
     */
    private fun ItemNotificationCenterCreatedPostBinding.bindModeratorUI(
        note: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
        item: UserActivity,
        body: String,
        mentionedUsers: MutableList<Mention>
    ) {
        val creator = club?.creator
        // Without a creator, no moderator or coach mention is linked.
        if (creator == null) {
            moderatorBadge.visibility = View.GONE
            return
        }
        if (note.mentions.any { user -> user.id == creator.id }) {
            // Only one alias is linked per note, and "@moderator" takes precedence when both
            // appear.
            if (body.contains("@moderator")) mentionedUsers.add(Mention(creator.id, "@moderator"))
            else if (body.contains("@coach")) mentionedUsers.add(Mention(creator.id, "@coach"))
        }

        // The badge compares the creator's id with the actor's id.
        moderatorBadge.visibility = if (creator.id == item.actor?.id) View.VISIBLE else View.GONE
    }

    private fun contentClick(
        item: UserActivity,
        note: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub
    ) {
        // Unread here also means only an explicit false.
        if (item.is_read == false) dispatch(FableAction.NotificationAction.MarkNotificationRead(item))

        var parentId = note.id
        var threadParentType = ThreadParentType.MESSAGE
        // For a reply, the thread opens at the replied-to message, using its type or MESSAGE by
        // default. Otherwise it opens at this note as a MESSAGE.
        note.in_reply_to?.let {
            parentId = it.id
            threadParentType = it.type_2 ?: ThreadParentType.MESSAGE
        }
        dispatch(
            FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                clubId = club.id,
                inviteId = null,
                roomID = note.room_id ?: "",
                parentId = parentId,
                threadParentType = threadParentType,
                hasJustStarted = false,
                playerSeekTime = null,
                isScrollToBottom = true
            )
        )
        // The analytics target is always the note's own id, even when the thread opens at a parent
        // message.
        dispatch(
            NotificationTapped(
                item,
                note.id,
                destinationType = AnalyticsOrigin.DiscussionThread.apiName
            )
        )
    }

    /**
     * Binds a reaction notification, using the reacted-to message in place of a note.
     */
    private fun ItemNotificationCenterCreatedPostBinding.bindReaction(
        item: UserActivity,
        activityNote: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
    ) {
        // This list only feeds the moderator badge check. The body is shown without mention links.
        val mentionedUsers = activityNote.mentions.toMutableList()
        // The body defaults to an empty string, so the alias checks find nothing when it is null.
        bindModeratorUI(activityNote, club, item, item.body.orEmpty(), mentionedUsers)
        item.body.let { body -> content.text = body }
        // The elapsed time is a short relative string built from created_at.
        item.created_at?.let { timeElapsed.text = with(DateUtils) { it.toRelativeTimeStringShortNoOffset(root.resources) } }
        if (club != null && activityNote.room_id != null) {
            root.setOnClickListener { contentClick(item, activityNote, club) }
        } else {
            root.setOnClickListener(null)
        }
        // Reactions never show an image.
        imageLayout.visibility = View.GONE
    }

    private fun ItemNotificationCenterCreatedPostBinding.bindClub(club: ActivityObject.ActivityClub?) {
        club?.let {
            clubName.text = club.title
            // The theme selects both the badge tint and the notification background drawable.
            // Without a theme, neither is touched.
            club.theme?.let { theme ->
                val color = ClubUtils.getCorrespondingColor(root.context, theme)
                clubBadge.setBackgroundTint(color)
                clubBookImageLayout.background = ClubUtils.getCorrespondingNotificationBGDrawable(root.context, theme)
            }
        }
    }
}
