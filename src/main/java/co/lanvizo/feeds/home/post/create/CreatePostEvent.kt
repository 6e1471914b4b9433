/*
 * Lists every event the post-creation screen can raise, from setup through editing the body,
 * mentions, audience, attachments, spoilers and dialogs to leaving. Because the interface is
 * sealed, a `when` over `CreatePostEvent` can be exhaustive, and adding a case makes such `when`
 * expressions fail to compile until they handle it.
 */
package co.lanvizo.feeds.home.post.create

import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.QuoteParent

sealed interface CreatePostEvent {
    /**
     * `book` and `userImageUri` are nullable, so a start event may carry neither.
     */
    data class OnStart(
        val postId: String,
        val origin: AnalyticsOrigin,
        val book: Book?,
        val userImageUri: Uri?,
    ) :
        CreatePostEvent

    data class OnMentionQueryChanged(val query: String) : CreatePostEvent
    data object OnMentionQuerySelected : CreatePostEvent

    /**
     * Leaving out the argument sends a null audience.
     */
    data class SelectAudience(val postAudience: PostAudience? = null) : CreatePostEvent
    data class UpdateBody(val body: String) : CreatePostEvent
    data object PostAction : CreatePostEvent
    data object SelectBook : CreatePostEvent
    data object SelectTvShow : CreatePostEvent
    data class UpdateBook(val book: Book) : CreatePostEvent
    data object SelectClub : CreatePostEvent
    data class UpdateClub(val club: Club) : CreatePostEvent
    data object RemoveClub : CreatePostEvent

    data object AddQuote : CreatePostEvent
    /**
     * Image path, text and theme are required; heading, key and parent may be null.
     */
    data class UpdateQuote(
        val imagePath: String,
        val quoteText: String,
        val quoteTheme: String,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
    ) : CreatePostEvent

    data class SelectImage(val imageUri: Uri) : CreatePostEvent
    /**
     * `confirmed` defaults to false, so a plain removal event differs from a confirmed one by this
     * flag alone.
     */
    data class RemoveQuote(val confirmed: Boolean = false) : CreatePostEvent
    data class RemoveBook(val confirmed: Boolean = false) : CreatePostEvent
    data object RemoveImage : CreatePostEvent

    data class UpdateSpoilers(val spoilers: Boolean) : CreatePostEvent
    data class TapImage(val imageUri: Uri) : CreatePostEvent

    data object DialogDismiss : CreatePostEvent
    data object Back : CreatePostEvent
}
