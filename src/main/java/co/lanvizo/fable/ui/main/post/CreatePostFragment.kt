/*
 * Shows the create-post screen in Compose and connects it to CreatePostViewModel. When the view is
 * created, it sends a start event built from the navigation arguments, gives the model callbacks
 * that open confirmation dialogs, and renders the model's state. After the view exists, it watches
 * the saved state of the current back stack entry for a book, club or quote. Each one found is
 * sent to the model as an update event, and its keys are then removed so it is handled only once.
 */
package co.lanvizo.fable.ui.main.post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.QuoteParent
import co.lanvizo.feeds.home.post.create.ConfirmRemoveBookWithQuoteDialog
import co.lanvizo.feeds.home.post.create.ConfirmRemoveQuoteDialog
import co.lanvizo.feeds.home.post.create.CreatePost
import co.lanvizo.feeds.home.post.create.CreatePostEvent
import co.lanvizo.feeds.home.post.create.CreatePostViewModel

class CreatePostFragment : Fragment() {

    private val args: CreatePostFragmentArgs by navArgs()
    private val model: CreatePostViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onCreateView runs again each time the view is recreated, and the model is scoped to the
        // fragment, so the model can receive OnStart more than once.
        val postId = args.postId
        val origin = args.origin
        val book = args.book
        val imageUri = args.imageUri

        model.handleEvent(
            CreatePostEvent.OnStart(
                postId = postId,
                origin = origin,
                book = book,
                userImageUri = imageUri,
            )
        )

        // The model stores this lambda and calls it to ask for confirmation. The dialog's callback
        // sends RemoveBook again, this time with confirmed set to true.
        model.showConfirmRemoveBookAndQuoteDialog = {
            parentFragmentManager.beginTransaction()
                .add(ConfirmRemoveBookWithQuoteDialog {
                    model.handleEvent(
                        CreatePostEvent.RemoveBook(
                            confirmed = true
                        )
                    )
                }, "ConfirmRemoveBookWithQuoteDialog")
                .commit()
        }
        // Confirming removes the quote with confirmed set.
        model.showConfirmRemoveQuoteDialog = {
            parentFragmentManager.beginTransaction()
                .add(ConfirmRemoveQuoteDialog {
                    model.handleEvent(
                        CreatePostEvent.RemoveQuote(
                            confirmed = true
                        )
                    )
                }, "ConfirmRemoveQuoteDialog")
                .commit()
        }

        return ComposeView(requireContext()).apply {
            // The composition is tied to the view's lifecycle, not the fragment's, so it is
            // disposed in onDestroyView and built again with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // State is collected only while the view lifecycle is at least STARTED, and every
                // UI event goes straight back to handleEvent.
                val state by model.state.collectAsStateWithLifecycle()

                CreatePost(
                    state = state,
                    onEvent = model::handleEvent
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val navBackStackEntry = navController.currentBackStackEntry
        // If there is no current back stack entry, the safe calls below skip registering all three
        // observers.
        val savedStateHandle = navBackStackEntry?.savedStateHandle
        savedStateHandle
            ?.getLiveData<Book?>(UPDATED_BOOK_KEY)
            ?.observe(viewLifecycleOwner) { book ->
                if (book != null) {
                    model.handleEvent(CreatePostEvent.UpdateBook(book = book))
                    savedStateHandle.remove<Book>(UPDATED_BOOK_KEY)
                }
            }
        savedStateHandle
            ?.getLiveData<Club?>(UPDATED_CLUB_KEY)
            ?.observe(viewLifecycleOwner) { club ->
                if (club != null) {
                    model.handleEvent(CreatePostEvent.UpdateClub(club = club))
                    savedStateHandle.remove<Club>(UPDATED_CLUB_KEY)
                }
            }

        // A shared quote image comes back with its details; consume them all at once
        savedStateHandle
            ?.getLiveData<String?>("quote_image_path")
            ?.observe(viewLifecycleOwner) { quoteImagePath ->
                val quoteText = savedStateHandle.get<String>("quote_text").orEmpty()
                val quoteTheme = savedStateHandle.get<String>("quote_theme").orEmpty()
                val quoteHeading = savedStateHandle.get<String?>("quote_heading")
                val quoteKey = savedStateHandle.get<String?>("quote_key")
                val quoteParent = savedStateHandle.get<QuoteParent?>("quote_parent")

                // All six keys are cleared before the event is sent, so an observer on a recreated
                // view does not replay this quote.
                savedStateHandle.remove<String>("quote_image_path")
                savedStateHandle.remove<String>("quote_text")
                savedStateHandle.remove<String>("quote_theme")
                savedStateHandle.remove<String?>("quote_heading")
                savedStateHandle.remove<String?>("quote_key")
                savedStateHandle.remove<QuoteParent?>("quote_parent")

                model.handleEvent(
                    CreatePostEvent.UpdateQuote(
                        imagePath = quoteImagePath!!,
                        quoteText = quoteText,
                        quoteTheme = quoteTheme,
                        quoteHeading = quoteHeading,
                        quoteKey = quoteKey,
                        quoteParent = quoteParent
                    )
                )
            }
    }

    companion object {
        /**
         * These are the saved-state keys this screen reads a returned book or club from.
         */
        const val UPDATED_BOOK_KEY = "UPDATED_BOOK"
        const val UPDATED_CLUB_KEY = "UPDATED_CLUB"
    }
}
