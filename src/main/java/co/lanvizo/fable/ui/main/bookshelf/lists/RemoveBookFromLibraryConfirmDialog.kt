/*
 * Shows a confirmation dialog for removing a book from the user's library, driven by the book id
 * and optional media type in its navigation arguments. A cancel event dismisses the dialog. A
 * confirm event launches a coroutine that collects the removal response flow and, on a success
 * response, dismisses the dialog and dispatches a snackbar action.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Book
import co.lanvizo.fable.ui.main.bookshelf.AddBookToListEvent
import co.lanvizo.fable.ui.main.bookshelf.RemoveBookFromLibraryDialog
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R
import co.lanvizo.ui.dialogs.ComposeDialog
import co.lanvizo.uiutils.BookListDetailsModule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveBookFromLibraryConfirmDialog : ComposeDialog(), CoroutineScope {

    internal val dispatch = FableGraph.app.dispatch

    private val args by navArgs<RemoveBookFromLibraryConfirmDialogArgs>()

    /**
     * Using the view lifecycle's context cancels a running removal collection once the dialog's
     * view is destroyed; reading it before the view exists throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    @Composable
    override fun ComposeView.DialogContents(isDark: Boolean) {
        RemoveBookFromLibraryDialog(isDark) {event ->
            when (event) {
                AddBookToListEvent.RemoveFromAllCancel -> dismiss()
                AddBookToListEvent.RemoveFromAllConfirm -> {
                    launch {
                        BookListDetailsModule().removeBookFromLibrary(
                            args.bookId,
                            args.mediaType.orEmpty(),
                            this@DialogContents
                        ).collect {  response ->
                            if (response is NetworkResponse.Success) {
                                dismiss()
                                // The snackbar is dispatched only when a media type was passed;
                                // with null, the dialog still dismisses but shows no message.
                                args.mediaType?.let {
                                    dispatch(
                                        FableAction.UI.ShowSnackbar(
                                            // show a specific snackbar message for removing shows :boom:
                                            message = if (it == Book.Type.TV_SHOW.text) R.string.remove_show_from_library_success else R.string.remove_book_from_library_success
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
