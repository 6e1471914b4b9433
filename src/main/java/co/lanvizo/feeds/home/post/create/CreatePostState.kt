/*
 * Holds, as one immutable value, the composer's chosen book or club, body text, image and quote
 * paths, mention suggestions, audience choice and flags for which rows, attachments and modals
 * show.
 */
package co.lanvizo.feeds.home.post.create

import android.net.Uri
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.UserMention

/**
 * Every property has a default, so CreatePostState() is the starting state, with a blank body,
 * posting disabled and image and quote attachments shown; since all properties are val, changes
 * are made through copy().
 */
data class CreatePostState(
    val book: Book? = null,
    val club: Club? = null,
    val body: String = "",
    val postButtonEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val spoilers: Boolean = false,
    val currentUserPic: String = "",
    val imageUri: Uri? = null,
    val imagePath: String? = null,
    val quoteImagePath: String? = null,
    val showSpoilerRow: Boolean = false,
    val showImageAttachment: Boolean = true,
    val showQuoteAttachment: Boolean = true,
    val possibleUserMentions: List<UserMention> = emptyList(),
    val headerTitle: Int? = null,
    val postAudience: PostAudience? = null,
    val postAudienceSelectable: Boolean = true,
    val showAudienceSelectorModal: Boolean = false,
    val showAdjustAudienceModal: Boolean = false,
    val showUnsupportedImageModal: Boolean = false,
    val bookAttachmentEnabled: Boolean = false,
    val tvShowAttachmentEnabled: Boolean = false,
    val clubAttachmentEnabled: Boolean = false,
    val forceImageAttachment: Boolean = false
)
