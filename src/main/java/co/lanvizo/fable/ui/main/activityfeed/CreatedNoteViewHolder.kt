/*
 * Renders an activity-feed row for a note a person posted, usually on a club book. bind takes the
 * club from the target when it is an ActivityClubBook, then binds the actor. For ActivityNote
 * subjects it binds the note text or image and any replied-to highlight, then the club and book
 * section, the elapsed time and the unread dot. Note text passes through
 * MentionUtils.formatMentions. bindModeratorUI may then add a moderator mention to a shared
 * mutable list, which processMentions colours and links. When the club restricts access and the
 * current user is not subscribed, an overlay and a badge are shown and web and mention links are
 * turned off.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.lanvizo.common.Common
import co.lanvizo.common.dpToPx
import co.lanvizo.common.utils.MentionUtils
import co.lanvizo.core.currentUser
import co.lanvizo.data.ActivityFeedEvent
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.Mention
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.ReplyTo
import co.lanvizo.data.UserActivity
import co.lanvizo.data.isSubscribed
import co.lanvizo.fable.databinding.ItemActivityFeedCreatedNoteBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.changeTextColorInView
import co.lanvizo.ui.linkSpan
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.isNotNullOrEmpty
import coil.load

class CreatedNoteViewHolder(val binding: ItemActivityFeedCreatedNoteBinding) :
        BindingViewHolder<UserActivity>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) :
            this(ItemActivityFeedCreatedNoteBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) = with(binding) {
        moreOptions.setupOptionsMenu(item)

        // A safe cast: when the target is not a club book, club stays null, so highlight taps do
        // nothing and both moderator badges are hidden.
        val clubBook = item.target as? ActivityObject.ActivityClubBook
        val club = clubBook?.club

        (item.actor as? Actor.PersonActor)?.let { actor ->
            bindActor(binding, item, actor)
        }

        when (val note = item.subject) {
            is ActivityObject.ActivityNote -> {
                bindNote(binding, item, note, club)
                bindHighlight(binding, item, note, club, clubBook)
            }
            else -> Unit
        }

        clubBook?.let { bindClub(binding, item, clubBook) }

        timeElapsed.bindUserActivityElapsedTime(item)

        unreadIcon.visibility = if (item.is_read == false) VISIBLE else GONE
    }

    private fun bindActor(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            actor: Actor.PersonActor
    ) = with(binding) {
        profilePicture.loadProfileImage(actor.pic)
        commentProfilePicture.loadProfileImage(actor.pic)
        profilePicture.setOnClickListener { profileClick(item, actor) }

        displayName.text = actor.display_name
        displayName.setOnClickListener { profileClick(item, actor) }
    }

    private fun bindNote(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            note: ActivityObject.ActivityNote,
            club: ActivityObject.ActivityClub?
    ) = with(binding) {
        // This is a mutable copy, so bindModeratorUI can append to it without touching
        // note.mentions.
        val mentionedUsers = note.mentions.toMutableList()
        
        // restrictAccess is reached through the ActivityClub companion and is called on a club
        // that may be null.
        val isPremiumRestricted = with(ActivityObject.ActivityClub) { club.restrictAccess() } &&
                !Common.state.currentUser.isSubscribed()
        
        commentPremiumOverlay.isVisible = isPremiumRestricted
        premiumBadge.root.isVisible = isPremiumRestricted

        if (note.content.isNotNullOrEmpty()) {
            // The id-to-name map is built with associate, so if ids repeat, the last mention wins.
            val linkifiedComment = MentionUtils.formatMentions(
                note.content!!,
                note.mentions.associate { it.id to it.display_name },
                ModeratorType.MODERATOR
            )
            // This must run before processMentions so that a moderator mention it appends is also
            // coloured and linked.
            bindModeratorUI(binding, item, note, club, mentionedUsers, linkifiedComment)
            comment.text = SpannableString(linkifiedComment)
            if (!isPremiumRestricted) {
                Linkify.addLinks(comment, Linkify.WEB_URLS)
            }
            comment.visibility = VISIBLE
            commentImage.visibility = GONE
            processMentions(binding, item, mentionedUsers, !isPremiumRestricted)
        } else {
            // With no text, the image is shown if there is one. If there is neither text nor
            // image, the visibility of comment and commentImage is left as it was.
            note.image?.let { imageUrl ->
                comment.visibility = GONE
                commentImage.apply {
                    visibility = VISIBLE
                    load(imageUrl)
                }
                with(commentImage) {
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(IMAGE_CORNER_SIZE.dpToPx())
                            .build()
                }
            }
        }
    }

    private fun bindHighlight(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            note: ActivityObject.ActivityNote,
            club: ActivityObject.ActivityClub?,
            clubBook: ActivityObject.ActivityClubBook?
    ) = with(binding) {
        note.in_reply_to?.let { highlight: ReplyTo ->
            highlightText.text = highlight.content
            // The whole row opens the highlight only when both clubBook and club are known;
            // otherwise the tap does nothing. The branch without a reply removes the listener so
            // an earlier row's action does not remain.
            root.setOnClickListener {
                if (clubBook != null && club != null) {
                    highlightClick(item, highlight.id, clubBook, club)
                }
            }
        } ?: run {
            highlightText.text = null
            root.setOnClickListener(null)
        }
    }

    private fun bindModeratorUI(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            note: ActivityObject.ActivityNote,
            club: ActivityObject.ActivityClub?,
            mentionedUsers: MutableList<Mention>,
            message: String
    ) = with(binding) {
        val moderator = club?.creator

        if (moderator != null) {
            // The actor counts as moderator when its id equals the club creator's id.
            val isModerator = moderator.id == item.actor?.id
            // A moderator mention is added only when the creator is among the note's mentions and
            // the formatted text contains the literal "@moderator". Its display name already
            // starts with "@", which processMentions relies on.
            if (note.mentions.any { it.id == moderator.id } && message.contains("@moderator")) {
                mentionedUsers.add(Mention(moderator.id, "@moderator"))
            }
            moderatorBadge.isVisible = isModerator
            commentModeratorBadge.isVisible = isModerator
        } else {
            moderatorBadge.isVisible = false
            commentModeratorBadge.isVisible = false
        }
    }

    private fun processMentions(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            mentionedUsers: List<Mention>,
            linkMentions: Boolean = true
    ) = with(binding) {
        val colorBlueDenim =
            ContextCompat.getColor(root.context, co.lanvizo.ui.R.color.ui_denim_default)

        // "@club" is only recoloured, never linked.
        comment.changeTextColorInView("@club", colorBlueDenim)

        mentionedUsers.forEach {
            // "@moderator" and "@coach" are used as they are; any other name gets an "@" prefix,
            // so "reader" becomes "@reader".
            val displayName =
                if(it.display_name == "@moderator" || it.display_name == "@coach") it.display_name else "@${it.display_name}"
            if (linkMentions) {
                // When linking is off, mentions get neither colour nor link here. A tap first
                // dispatches MentionTap analytics and then navigates to the mentioned user's
                // public profile.
                comment.linkSpan(displayName, colorBlueDenim) {
                    Common.dispatch(
                        FableAction.AnalyticsAction.ActivityFeedAction.MentionTap(
                            ActivityFeedEvent.MentionTap(item.id, it.id)
                        )
                    )
                    Common.dispatch(FableNavigation.GoToPublicProfile(it.id))
                }
            }
        }
    }

    private fun bindClub(
            binding: ItemActivityFeedCreatedNoteBinding,
            item: UserActivity,
            clubBook: ActivityObject.ActivityClubBook
    ) = with(binding) {
        clubBook.book?.let {
            highlightBookTitle.text = it.title
            clubBookImage.loadBookCover(it.cover_image)
        }

        clubBook.club?.let { club ->
            clubName.text = club.title
            // The theme is mapped to a colour that tints both the club badge and the premium
            // badge. With no theme, earlier tints are left in place.
            club.theme?.let {
                val color = ClubUtils.getCorrespondingColor(root.context, it)
                clubBadge.setBackgroundTint(color)
                premiumBadge.root.setBackgroundTint(color)
            }
            // The join button is hidden only when is_member is true; false or null shows it.
            joinButton.isVisible = club.is_member != true
            joinButton.setOnClickListener { joinClick(item, club) }
            clubName.setOnClickListener { clubClick(item, club) }
            clubBookImageLayout.setOnClickListener { clubClick(item, club) }
        }
    }

    companion object {
        /**
         * Corner radius of the note image in dp, converted to pixels with dpToPx where it is used.
         */
        const val IMAGE_CORNER_SIZE = 8
    }
}
