/*
 * Shows a book's summary and resource rows in a Compose tab by inflating a view-binding layout
 * through AndroidView. The block animates in only when the book has an ai_summary, and
 * setupResources then fills the summary text and sets up the audiobook, discussion prompts and
 * music playlist rows. Any row whose resource is null is hidden. A preview renders the tab with a
 * test book.
 */
package co.lanvizo.fable.ui.main.book.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.databinding.FragmentFableSummaryBinding
import co.lanvizo.fable.ui.main.util.setupAudiobookResource
import co.lanvizo.fable.ui.main.util.setupMusicPlaylistResource
import co.lanvizo.fable.ui.main.util.setupPromptsResource
import co.lanvizo.ui.FableColors

@Composable
fun BookResourcesTab(book: Book?) {
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.white),
        contentAlignment = Alignment.TopStart) {

        // The host view serves only as the parent for layout params during inflation; the safe
        // cast yields null if it is not a ViewGroup, and attachToRoot is false so AndroidView does
        // the attaching.
        val viewRoot = LocalView.current as? ViewGroup

        // A null book also gives false here through the safe call, so the content only appears for
        // a non-null book with a summary.
        AnimatedVisibility(
            visible = book?.ai_summary != null,
            enter = expandVertically(),
            exit = shrinkVertically(),
            content = {
                if (book != null) {
                    // Binding happens inside factory, which runs when the view is first created;
                    // no update block is passed.
                    AndroidView(factory = { context ->
                        val binding = FragmentFableSummaryBinding.inflate(
                            LayoutInflater.from(context), viewRoot, false
                        )
                        setupResources(binding, book)
                        return@AndroidView binding.root
                    })
                }
            }
        )
    }
}

/**
 * Each row follows one pattern: when its resource exists it is set up with the MediaDetails origin
 * and the book id, otherwise its root is set to GONE so it takes no layout space.
 */
private fun setupResources(binding: FragmentFableSummaryBinding, book: Book) {
    binding.summary.text = book.formattedSummary()

    val audiobook = book.audiobook
    if (audiobook != null) {
        binding.bookResourceAudiobook.setupAudiobookResource(
            audiobook,
            analyticsOrigin = AnalyticsOrigin.MediaDetails,
            bookId = book.id
        )
    }
    else {
        binding.bookResourceAudiobook.root.visibility = View.GONE
    }

    val promptsResource = book.fable_prompts_document
    if (promptsResource != null) {
        binding.bookResourceDiscussionPrompts.setupPromptsResource(
            promptsResource,
            analyticsOrigin = AnalyticsOrigin.MediaDetails,
            bookId = book.id
        )
    }
    else {
        binding.bookResourceDiscussionPrompts.root.visibility = View.GONE
    }

    val musicResource = book.audio_playlist
    if (musicResource != null) {
        binding.bookResourceMusicPlaylist.setupMusicPlaylistResource(
            musicResource,
            analyticsOrigin = AnalyticsOrigin.MediaDetails,
            bookId = book.id
        )
    }
    else {
        binding.bookResourceMusicPlaylist.root.visibility = View.GONE
    }
}

@Composable
@Preview
fun PreviewBookResourcesTab() {
    BookResourcesTab(book = testBook())
}
