/*
 * Binds one notification-center row for a user activity in a club discussion: the actor's avatar
 * and name, the post or reaction text with highlighted mentions, the elapsed time, an optional
 * attached image, the club's book cover and theme colors, and an unread dot. bind runs bindNote
 * when the subject is a note and bindReaction for a "MessageReaction" activity; both call
 * bindModeratorUI, which may append role mentions to a mutable list that bindNote then hands to
 * processMentions for tappable spans. Taps on the avatar, name, a mention or the row dispatch
 * navigation and analytics actions through Common.dispatch, and a row tap also marks an unread
 * item read.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.dpToPx
import co.lanvizo.common.utils.MentionUtils
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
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
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty
import coil.Coil
import coil.request.ImageRequest

class CreatedPostViewHolder(val binding: ItemNotificationCenterCreatedPostBinding) : BindingViewHolder<UserActivity>(binding.root) {
    companion object {
        /**
         * Corner radius in dp, converted with dpToPx before it is applied to the attached image's
         * shape.
         */
        const val IMAGE_CORNER_SIZE = 8
    }

    constructor(inflater: LayoutInflater, parent: ViewGroup)
            : this(ItemNotificationCenterCreatedPostBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        // Holders are reused, so the previous item's row listener is cleared first; it is set
        // again only when club, club book and room id are all present, otherwise tapping the row
        // does nothing.
        binding.root.setOnClickListener(null)

        // club and clubBook are null when the target is not a club book; then no row click is set,
        // the moderator badge is hidden and bindClub is skipped.
        val clubBook = item.target as? ActivityObject.ActivityClubBook
        val club = clubBook?.club
        (item.actor as? Actor.PersonActor)?.let { bindActor(binding, item, it) }
        (item.subject as? ActivityObject.ActivityNote)?.let { bindNote(binding, item, it, club, clubBook) }
        // A reaction row is drawn from the message that was reacted to, which is itself a note.
        if (item.type == "MessageReaction") {
            val subject = item.subject as? ActivityObject.ActivityReaction
            subject?.message?.let {
                bindReaction(binding, item, it, club, clubBook)
            }
        }
        clubBook?.let(::bindClub)
        // Only an explicit false shows the dot; a null read state hides it.
        binding.unreadIcon.isVisible = item.is_read == false
    }

    private fun bindActor(
        binding: ItemNotificationCenterCreatedPostBinding,
        item: UserActivity,
        actor: Actor.PersonActor
    ) = with(binding) {
        profilePicture.loadProfileImage(actor.pic)
        profilePicture.setOnClickListener { profileClick(item, actor) }
        displayName.text = actor.display_name
        displayName.setOnClickListener { profileClick(item, actor) }
    }

    private fun bindNote(
        binding: ItemNotificationCenterCreatedPostBinding,
        item: UserActivity,
        note: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
        clubBook: ActivityObject.ActivityClubBook?
    ) = with(binding) {
        val currentDiscussionThreadIdInRoom = note.room_id

        // With a null or empty body this branch sets no text, time, image or row click.
        if (item.body.isNotNullOrEmpty()) {
            val message = item.body!!
            // Mutable copy, so bindModeratorUI can append role mentions without touching
            // note.mentions.
            val mentionedUsers: MutableList<Mention> = note.mentions.toMutableList()
            // The id-to-name map is built with associateBy, so for duplicate ids the last mention
            // wins.
            val parsedMessage = MentionUtils.formatMentions(message, note.mentions.associateBy({ it.id }, { it.display_name }), ModeratorType.MODERATOR)
            // Must run before processMentions so any appended @moderator or @coach entries also
            // get link spans.
            bindModeratorUI(binding, item, note, club, mentionedUsers, parsedMessage)
            // Linkify adds URL spans to the text before it is set; mention spans are added
            // afterwards by processMentions on the view.
            content.text = SpannableString(parsedMessage).apply {
                Linkify.addLinks(this, Linkify.WEB_URLS)
            }

            if (club != null && clubBook != null && currentDiscussionThreadIdInRoom != null) {
                root.setOnClickListener { contentClick(item, note, clubBook, club) }
            }

            processMentions(binding, item, mentionedUsers)
            timeElapsed.bindUserActivityElapsedTime(item)
            val image = note.image
            // The image container is hidden explicitly when there is no image, so a reused row
            // does not keep an old one.
            imageLayout.isVisible = image != null
            // Coil loads asynchronously into commentImage; the corner shape below is applied right
            // away, not after the load finishes.
            image?.let { url ->
                Coil.imageLoader(commentImage.context).enqueue(
                    ImageRequest.Builder(commentImage.context)
                        .data(url)
                        .target(commentImage)
                        .build()
                )
                commentImage.shapeAppearanceModel = commentImage.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(IMAGE_CORNER_SIZE.dpToPx())
                    .build()
            }
        }
    }

    private fun bindReaction(
        binding: ItemNotificationCenterCreatedPostBinding,
        item: UserActivity,
        activityNote: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
        clubBook: ActivityObject.ActivityClubBook?,
    ) {
        // Filled by bindModeratorUI but never passed to processMentions, so mentions in a reaction
        // row are not made tappable.
        val mentionedUsers: MutableList<Mention> = activityNote.mentions
            .toMutableList()

        bindModeratorUI(
            binding,
            item,
            activityNote,
            club,
            mentionedUsers,
            item.body.orEmpty()
        )
        // Raw body with no mention formatting or link detection; a null body leaves the text
        // empty.
        binding.content.text = item.body
        // When created_at is null the elapsed-time text is not updated.
        item.created_at?.let { binding.timeElapsed.text = with(DateUtils) { it.toRelativeTimeStringShortNoOffset(binding.root.resources) } }

        if (club != null && clubBook != null && activityNote.room_id != null) {
            binding.root.setOnClickListener { contentClick(item, activityNote, clubBook, club) }
        }

        // Reaction rows never show an attached image.
        binding.imageLayout.isVisible = false
    }

    private fun bindModeratorUI(
        binding: ItemNotificationCenterCreatedPostBinding,
        item: UserActivity,
        note: ActivityObject.ActivityNote,
        club: ActivityObject.ActivityClub?,
        mentionedUsers: MutableList<Mention>,
        message: String
    ) {
        // With no club or no creator the badge is hidden and no role mentions are added.
        val creator = club?.creator

        if (creator == null) {
            binding.moderatorBadge.isVisible = false
            return
        }

        // The club creator can be mentioned by role instead of by name
        if (note.mentions.any { it.id == creator.id }) {
            // The @moderator check comes first, so a message containing both roles adds only the
            // @moderator entry, with the creator's id.
            when {
                message.contains("@moderator") -> {
                    mentionedUsers.add(Mention(id = creator.id, display_name = "@moderator"))
                }
                message.contains("@coach") -> {
                    mentionedUsers.add(Mention(id = creator.id, display_name = "@coach"))
                }
            }
        }

        // The badge shows only when the post's actor is the club creator.
        binding.moderatorBadge.isVisible = creator.id == item.actor?.id
    }

    private fun processMentions(
        binding: ItemNotificationCenterCreatedPostBinding,
        item: UserActivity,
        mentionedUsers: List<Mention>
    ) = with(binding) {
        // One color is used for the "@club" text and for every mention link.
        val color = ContextCompat.getColor(root.context, R.color.ui_denim_default)
        content.changeTextColorInView("@club", color)
        mentionedUsers.forEach { mention ->
            val displayValue = if (mention.display_name == "@moderator"
                || mention.display_name == "@coach") {
                mention.display_name
            } else {
                "@${mention.display_name}"
            }

            content.linkSpan(
                displayValue,
                color
            ) {
                // A mention tap logs analytics before navigating, the reverse of the order in
                // profileClick.
                Common.dispatch(
                    FableAnalytics.Notification.NotificationTapped(
                        item,
                        mention.id,
                        AnalyticsOrigin.PublicProfile.apiName,
                    )
                )
                Common.dispatch(
                    FableNavigation.GoToPublicProfile(
                        userId = mention.id
                    )
                )
            }
        }
    }

    private fun bindClub(clubBook: ActivityObject.ActivityClubBook) = with(binding) {
        clubBook.book?.let { book ->
            clubBookImage.loadBookCover(book.cover_image)
        }

        clubBook.club?.let {  club ->
            clubName.text = club.title

            // Without a theme the badge tint and cover background are left unchanged.
            club.theme?.let { clubTheme ->
                val themedColor = ClubUtils.getCorrespondingColor(root.context, clubTheme)
                clubBadge.setBackgroundTint(themedColor)
                clubBookImageLayout.background = ClubUtils.getCorrespondingNotificationBGDrawable(
                    root.context,
                    clubTheme
                )
            }
        }
    }

    private fun profileClick(item: UserActivity, actor: Actor.PersonActor) {
        Common.dispatch(
            FableNavigation.GoToPublicProfile(
                userId = actor.id
            )
        )
        Common.dispatch(
            FableAnalytics.Notification.NotificationTapped(
                item,
                actor.id,
                AnalyticsOrigin.PublicProfile.apiName,
            )
        )
    }

    private fun contentClick(
        item: UserActivity,
        note: ActivityObject.ActivityNote,
        clubBook: ActivityObject.ActivityClubBook,
        club: ActivityObject.ActivityClub
    ) {
        // Only an explicit false triggers the read action; a null read state sends none.
        if (item.is_read == false) {
            Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }

        // By default the note itself is opened as a MESSAGE thread; for a reply to message X whose
        // type_2 is null, X is opened as a MESSAGE instead.
        var id = note.id
        var type = ThreadParentType.MESSAGE

        note.in_reply_to?.let {
            id = it.id
            type = it.type_2 ?: ThreadParentType.MESSAGE
        }

        // Callers only get here when room_id is non-null, so orEmpty does not fall back in
        // practice.
        Common.dispatch(
            FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                club.id,
                clubBook.id,
                note.room_id.orEmpty(),
                id,
                type
            )
        )
        // Analytics records the note's own id even when the thread opened is the parent's.
        Common.dispatch(
            FableAnalytics.Notification.NotificationTapped(
                item,
                note.id,
                AnalyticsOrigin.DiscussionThread.apiName,
            )
        )
    }
}
