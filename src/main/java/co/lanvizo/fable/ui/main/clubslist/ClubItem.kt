/*
 * Renders one club row by inflating the ItemClubBinding layout inside Compose and filling it from
 * a Club. ClubItem passes its state and callbacks to the ItemClubBinding.update extension both
 * when the view is inflated and on every recomposition, so all view setup lives in one function
 * that can also bind a binding outside Compose. update works out a theme color once and reuses it
 * for the badge tint and the click callback. It keeps the cover image request in the view's tag so
 * that a later bind can cancel it. ClubItemPreview feeds the row fixed sample data.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import co.lanvizo.common.Common
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.User
import co.lanvizo.data.isCareer
import co.lanvizo.data.isPremium
import co.lanvizo.data.isPrivate
import co.lanvizo.fable.databinding.ItemClubBinding
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.loadBookCover
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toNameAction
import co.lanvizo.ui.toPhotoContentDesc
import co.lanvizo.ui.toYouAction
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.appendDrawable
import co.lanvizo.utils.collapseThousands
import coil.request.Disposable
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * Wraps the view-based row for Compose; onClick receives the club and the resolved theme color
 * int.
 */
@Composable
fun ClubItem(
    state: ClubItemState,
    modifier: Modifier = Modifier,
    @ColorRes backgroundColorRes: Int? = null,
    onClick: (Club, Int) -> Unit,
) = AndroidViewBinding(
    modifier = modifier,
    factory = { inflater, parent, attachNow ->
        ItemClubBinding.inflate(inflater, parent, attachNow).apply {
            update(club = state.club, isCurrentUserModerator = state.isCurrentUserModerator, backgroundColorRes = backgroundColorRes, onClick = onClick)
        }
    },
    update = {
        update(club = state.club, isCurrentUserModerator = state.isCurrentUserModerator, backgroundColorRes = backgroundColorRes, onClick = onClick)
    }
)

/**
 * Sets each row view from club on each call, except the background, so a reused binding can be
 * bound again.
 */
fun ItemClubBinding.update(
    club: Club,
    isCurrentUserModerator: Boolean,
    @ColorRes backgroundColorRes: Int?,
    onClick: (Club, Int) -> Unit,
) {
    val isPrivate = club.isPrivate
    // Non-private clubs pass null here instead of the lock drawable.
    val privateIcon = if (isPrivate) R.drawable.private_lock else null
    clubTitle.text = club.title.appendDrawable(this.root.context, privateIcon)
    // A null member count sets the text to null, which clears it.
    readers.text = club.memberCount?.collapseThousands(this.root.resources)
    // The theme is used only while a book is being read; with no current book, null goes to
    // ClubUtils for both the color and the background.
    val correspondingTheme = club.current_book?.let { club.theme }
    val correspondingColor = ClubUtils.getCorrespondingColor(this.root.context, correspondingTheme)
    readingClubThemeBadge.setBackgroundTint(correspondingColor)
    readingClubThemeBackground.background = ClubUtils.getCorrespondingBGDrawable(this.root.context, correspondingTheme)
    club.current_book
        ?.let {
            // The value returned by loadBookCover is kept in the tag so that a later bind without
            // a book can dispose it.
            clubBookImage.tag = clubBookImage.loadBookCover(it.cover_image)
        }
        ?: clubBookImage.run {
            (tag as? Disposable)?.dispose()
            setImageResource(co.lanvizo.fable.R.drawable.placeholder_book_not_chosen)
        }
    clubBookImage.contentDescription = club.current_book?.title
    // Passes the same color used for the badge tint, so the receiver can match the row's theme.
    this.root.setOnClickListener { onClick(club, correspondingColor) }
    // Moderators see the "you" phrasing and others see the creator's display name; both forms get
    // the moderator count.
    val moderatorActionDisplay = if (isCurrentUserModerator) {
        club.moderatorType.toYouAction(this.root.resources, club.moderator_count)
    } else {
        club.moderatorType.toNameAction(this.root.resources, club.creator.display_name, club.moderator_count)
    }
    moderatorIntro.text = moderatorActionDisplay
    moderatorAvatar.loadProfileImage(club.creator.pic_resize)
    moderatorAvatar.setOnClickListener { Common.dispatch(FableNavigation.GoToPublicProfile(club.creator.id)) }
    moderatorAvatar.contentDescription = club.moderatorType.toPhotoContentDesc(this.root.resources)
    clubBadgePremium.isGone = !club.isPremium
    // is_free is compared with true, so a null flag and a missing book both hide the badge.
    clubBadgeFreeEbook.isGone = club.current_book?.is_free != true
    clubBadgeCareer.isGone = !club.isCareer
    // A null last_update sets the text to null.
    lastActivity.text = club.last_update?.let { 
        with(DateUtils) { it.toRelativeClubUpdateTime(this@update.root.resources) }
    }
    // The new-activity dot is hidden on every bind.
    newActivityIndicator.isGone = true
    // Without a color resource, this step is skipped and the background is left as it is.
    backgroundColorRes?.let {
        val backgroundColor = ContextCompat.getColor(this@update.clubLayout.context, it)
        clubLayout.setBackgroundColor(backgroundColor)
    }
}

/**
 * Uses a sample book with no cover and a viewer who is not a moderator, so the creator-name path
 * is shown.
 */
@Composable
@ShowkaseComposable(name = "ClubItemPreview", group = "Default Group")
fun ClubItemPreview() = ClubItem(
    state = ClubItemState(
        club = Club(
            id = "id",
            current_book = Book(id = "id", isbn = "isbn"),
            creator = User(
                id = "id",
                display_name = "Moderator Name",
                pic_resize = "https://pic.url"
            ),
            title = "Sample Club"
        ),
        isCurrentUserModerator = false
    ),
    onClick = { _, _ -> }
)
