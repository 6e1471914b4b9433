/*
 * Fills a book resource row for one of three resources: discussion prompts, a free audiobook or a
 * music playlist. Each public extension picks an icon, title and description and builds a click
 * handler. That handler first dispatches a BookResourceEvent analytics action tagged with the
 * resource type, book, folio and origin, then dispatches the action that opens the URL. The shared
 * private setup applies all of this to the binding.
 */
package co.lanvizo.fable.ui.main.util

import android.view.View
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookResourceEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemBookResourceBinding
import co.lanvizo.redux.FableAction

/**
 * Prompts open through OpenPdf rather than as a web link; folioId defaults to an empty string.
 */
fun ItemBookResourceBinding.setupPromptsResource(
    promptsUrl: String,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = true,
    bookId: String,
    folioId: String = "",
    analyticsOrigin: AnalyticsOrigin,
) {
    setupBookResource(
        icon = R.drawable.ic_document,
        title = R.string.book_resource_discussion_prompts_title,
        description = R.string.book_resource_discussion_prompts_description,
        onClick = {
            FableGraph.app.dispatch(FableAction.AnalyticsAction.BookResourceAction(
                BookResourceEvent(resourceType = "prompts", origin = analyticsOrigin, bookId = bookId, folioId = folioId))
            )

            FableGraph.app.dispatch(FableAction.ShareAction.OpenPdf(promptsUrl))
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
    )
}

/**
 * Audiobook rows report resource type "audiobook" and open audiobookUrl as a web link.
 */
fun ItemBookResourceBinding.setupAudiobookResource(
    audiobookUrl: String,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = true,
    bookId: String,
    folioId: String = "",
    analyticsOrigin: AnalyticsOrigin,
) {
    setupBookResource(
        icon = R.drawable.ic_headphones,
        title = R.string.book_resource_free_audiobook_title,
        description = R.string.book_resource_free_audiobook_description,
        onClick = {
            FableGraph.app.dispatch(FableAction.AnalyticsAction.BookResourceAction(
                BookResourceEvent(resourceType = "audiobook", origin = analyticsOrigin, bookId = bookId, folioId = folioId))
            )

            FableGraph.app.dispatch(FableAction.ShareAction.OpenWebLink(audiobookUrl))
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
    )
}

/**
 * Playlist rows report resource type "playlist" and open playlistUrl as a web link.
 */
fun ItemBookResourceBinding.setupMusicPlaylistResource(
    playlistUrl: String,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = true,
    bookId: String,
    folioId: String = "",
    analyticsOrigin: AnalyticsOrigin,
) {
    setupBookResource(
        icon = R.drawable.ic_spotify_dark,
        title = R.string.book_resource_music_playlist_title,
        description = R.string.book_resource_music_playlist_description,
        onClick = {
            FableGraph.app.dispatch(FableAction.AnalyticsAction.BookResourceAction(
                BookResourceEvent(resourceType = "playlist", origin = analyticsOrigin, bookId = bookId, folioId = folioId))
            )

            FableGraph.app.dispatch(FableAction.ShareAction.OpenWebLink(playlistUrl))
        },
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
    )
}

/**
 * Icon, title and description are resource ids resolved against the root view's resources.
 * Dividers are only hidden here and never set visible, so when a flag is true the divider keeps
 * whatever visibility the binding already had.
 */
private fun ItemBookResourceBinding.setupBookResource(
    icon: Int,
    title: Int,
    description: Int,
    onClick: () -> Unit,
    showTopDivider: Boolean = true,
    showBottomDivider: Boolean = true,
) {
    bookResourceIcon.setImageResource(icon)
    bookResourceTitle.text = root.resources.getString(title)
    bookResourceDescription.text = root.resources.getString(description)

    if (!showTopDivider) bookResourceTopDivider.visibility = View.GONE
    if (!showBottomDivider) bookResourceBottomDivider.visibility = View.GONE

    // The whole row is the click target; each call replaces any earlier listener.
    root.setOnClickListener {
        onClick()
    }
}
