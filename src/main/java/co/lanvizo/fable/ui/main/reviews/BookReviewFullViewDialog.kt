/*
 * Shows one book review in a frameless full-screen dialog whose content is a Compose screen driven
 * by BookReviewFullViewModel. When the view is created, the navigation arguments are passed to
 * that view model as an OnStart event. The collected state feeds the screen, and the screen's
 * callbacks go back into the view model. An activity-scoped ReviewViewModel lets review changes
 * made elsewhere reach this dialog, which dismisses itself when its review is deleted. Coroutines
 * run in the view lifecycle scope, so their work is cancelled when the view is destroyed.
 */
package co.lanvizo.fable.ui.main.reviews

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.data.BookReview
import co.lanvizo.reviews.ReviewFullViewEvent
import co.lanvizo.ui.R
import co.lanvizo.uiutils.reviews.ReviewEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookReviewFullViewDialog : DialogFragment(), CoroutineScope {
    private val args: BookReviewFullViewDialogArgs by navArgs()
    internal val viewModel: BookReviewFullViewModel by viewModels()
    private val reviewViewModel: ReviewViewModel by activityViewModels()

    // Closes the dialog once the review it shows has been deleted.
    private val reviewEventListener = { bookReview: BookReview, type: ReviewEventType ->
        val isSameBookReviewId = bookReview.id == (args.reviewId ?: args.review?.id)
        val isSameBookAndUser = bookReview.book.id == args.bookId && bookReview.user.id == args.userId
        if ((isSameBookReviewId || isSameBookAndUser) && type == ReviewEventType.Deleted) {
            // A match is either by review id, preferring args.reviewId over the id of args.review,
            // or by the same book and user pair; any event type other than Deleted is ignored.
            dismiss()
        }
    }

    /**
     * Resolves the view lifecycle owner on every access, so launch only works while the view
     * exists, between onCreateView and onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registered on the activity-scoped model so that deletions made from other screens
        // sharing the activity reach this dialog.
        reviewViewModel.registerOnReviewEventListener(reviewEventListener)
        launch {
            viewModel.handleEvent(
                ReviewFullViewEvent.OnStart(
                    bookId = args.bookId,
                    userId = args.userId,
                    review = args.review,
                    reviewId = args.reviewId,
                    isTablet = resources.getBoolean(R.bool.is_tablet),
                    userIsClubMod = args.userIsClubMod,
                    clubContextId = args.clubContextId,
                    clubBookContextId = args.clubBookContextId,
                    clubModType = args.clubModType,
                    isReadOnly = args.isReadOnly,
                    origin = args.origin,
                )
            )
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                BookReviewFullViewScreen(
                    state = state,
                    onEvent = { event: ReviewEvent -> launch { viewModel.handleEvent(event) } },
                    onBookReviewCardEvent = { review, event ->
                        launch { viewModel.handleBookReviewCardEvent(review, event) }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            // Tablets get a centred dialog, while on phones it spans the full width and sits at
            // the bottom, with its height wrapped to the content.
            setGravity(if (resources.getBoolean(R.bool.is_tablet)) Gravity.CENTER else Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        }
        dialog?.apply {
            // Both the back press and a tap outside the dialog dismiss it.
            this@BookReviewFullViewDialog.isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }
}
