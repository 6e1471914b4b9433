/*
 * Shows a book or show picked for a club and asks the user to confirm adding it or swapping it in.
 * The book and club id come from navigation arguments. Once the view exists, the fragment sends a
 * start event to its view model and asks the activity-wide shared model for the club's current
 * book. It then fills the title, cover, button label and warning text. The confirm button sends a
 * change event carrying the book.
 */
package co.lanvizo.fable.ui.main.book.clubbookselection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.Book
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogClubBookSelectionBinding
import co.lanvizo.ui.loadBookCover
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ClubBookSelectionDialogFragment : DialogFragment(), CoroutineScope {

    internal val viewModel: ClubBookSelectionViewModel by viewModels()
    val sharedModel: SharedViewModel by activityViewModels()
    private val args: ClubBookSelectionDialogFragmentArgs by navArgs()

    internal lateinit var book: Book

    /**
     * Launched coroutines run in the view lifecycle scope, so they are cancelled when the dialog's
     * view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogClubBookSelectionBinding.inflate(inflater, container, false)
        // Assigned before any coroutine or listener touches the lateinit field, which would
        // otherwise throw on access.
        book = args.book
        launch {
            viewModel.handleEvent(ClubBookSelectionEvent.OnStart(args.clubId, book.id))

            binding.cancelButton.setOnClickListener {
                dismiss()
            }

            // A non-null id means the club already has a book, so the button reads change instead
            // of add.
            val currentClubBookId = sharedModel.getCurrentClubBookId(args.clubId)
            binding.changeBookButton.text = getString(if (currentClubBookId != null) R.string.change else R.string.add)
            binding.changeContentTitle.text = getString(if (book.isTvShow()) R.string.change_show else R.string.change_book)

            // The first matching case wins: a show, then a book without chapters, then replacing
            // an existing book. A book with chapters for a club whose current id is null gets no
            // warning.
            if (book.isTvShow()) {
                binding.changeBookWarning.text = resources.getString(R.string.change_show_explanation)
            } else if (!book.hasChapters()) {
                binding.changeBookWarning.text = resources.getString(R.string.change_book_explanation_with_no_chapters)
            } else if (currentClubBookId != null) {
                binding.changeBookWarning.text = resources.getString(R.string.change_book_explanation)
            } else {
                binding.changeBookWarning.isVisible = false
            }

            binding.bookTitle.text = book.title
            binding.bookImage.loadBookCover(book.cover_image ?: book.cover_image_small)
        }
        binding.changeBookButton.setOnClickListener {
            launch {
                viewModel.handleEvent(ClubBookSelectionEvent.OnChangeBookClick(book))
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window's default background so only the inflated layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
