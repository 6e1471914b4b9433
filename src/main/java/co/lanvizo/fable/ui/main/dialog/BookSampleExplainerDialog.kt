/*
 * Shows a modal card about book samples, with a page-fan cover and one action button whose label
 * and effect depend on the book's purchase state. The dialog fragment reads the book and club IDs
 * from its navigation arguments and looks up ownership in the activity-scoped shared model, then
 * renders BookSampleExplainerCard. The card reports taps as events, and the fragment turns each
 * into a dismissal, adding a navigation dispatch for forward actions. Shown is tracked when the
 * view is created, and Dismissed is tracked on dismissal only when no forward action set the flag
 * first.
 */
package co.lanvizo.fable.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.getForSaleOnDateString
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.dialogs.ComposeDialog
import co.lanvizo.ui.views.BookPageFan
import co.lanvizo.ui.views.DialogTextSingleButtonStack
import co.lanvizo.ui.views.DualToneDialogCard
import co.lanvizo.ui.withHsvSaturation
import co.lanvizo.ui.withHsvValue
import co.lanvizo.utils.plusWidthParam

class BookSampleExplainerDialog: ComposeDialog() {
    /**
     * Activity-scoped, so ownership is read from the model the dialog shares with its host
     * activity.
     */
    private val sharedModel by activityViewModels<SharedViewModel>()
    private val args by navArgs<BookSampleExplainerDialogArgs>()

    // Set when the dialog is closed to navigate elsewhere, so the dismissal is not tracked
    private var forwardNavigate = false

    /**
     * Tablets get a centered dialog. Phones anchor it to the bottom edge, centered horizontally,
     * which fits the bottom padding the card adds on phones.
     */
    override fun Window.setGravity(isTablet: Boolean) {
        if (isTablet) {
            setGravity(Gravity.CENTER)
        } else {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    @Composable
    override fun ComposeView.DialogContents(isTablet: Boolean) {
        // Status is null when the shared model has no owned-book entry for this ID, and that null
        // goes straight into getCtaState.
        BookSampleExplainerCard(
            isTablet = isTablet,
            bookOwnership = sharedModel.getOwnedBook(args.book.id)?.status,
            book = args.book,
        ) { event ->
            when (event) {
                // Closing only dismisses and leaves the flag false, so onDismiss tracks it as a
                // plain dismissal.
                BookSampleExplainerEvent.CloseTap -> dismiss()
                BookSampleExplainerEvent.StartReadingTap -> {
                    // The flag is set before dismiss() so that it is already true whenever
                    // onDismiss runs; otherwise a forward action would also be tracked as
                    // Dismissed.
                    forwardNavigate = true
                    dismiss()
                    // Dispatched after dismissing, carrying the club IDs from the arguments and
                    // the sample-modal origin.
                    Common.dispatch(FableNavigation.GoToBookDownload(
                        bookId = args.book.id,
                        clubData = ClubData.create(args.clubId, args.clubBookContextId),
                        origin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
                BookSampleExplainerEvent.BookTap -> {
                    forwardNavigate = true
                    dismiss()
                    Common.dispatch(FableNavigation.GoToBookDetail(
                        bookId = args.book.id,
                        origin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
                // Reached only from the button when the book has no sample, and it hands the whole
                // book, not just its ID, to the next dialog.
                BookSampleExplainerEvent.GetTheBookTap -> {
                    forwardNavigate = true
                    dismiss()
                    Common.dispatch(FableNavigation.ShowSmsBookLinkDialog(
                        book = args.book,
                        origin = AnalyticsOrigin.BookSampleModal,
                    ))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked each time the view is created.
        Common.track(FableAnalytics.BookSampleModal.Shown)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!forwardNavigate) {
            Common.track(FableAnalytics.BookSampleModal.Dismissed)
        }
    }
}

/**
 * Stateless card that derives its title, button label and button action from the book's CTA state.
 * It reports taps only through onEvent, so the previews can pass a no-op handler.
 */
@Composable
fun BookSampleExplainerCard(
    isTablet: Boolean,
    bookOwnership: OwnedBook.Status?,
    book: Book,
    onEvent: (BookSampleExplainerEvent) -> Unit
) {
    // The book's fixed color fills the static half of the dual-tone card and is also the base for
    // the fan color.
    val staticBackgroundColor = Color(book.backgroundColorInt)
    // Tablets use a fixed width, while phones fill the width inside side and bottom padding. Both
    // wrap their content height.
    val dialogModifier = (
        if (isTablet) Modifier.width(FableDimens.grid42)
        else Modifier
            .padding(horizontal = FableDimens.grid3)
            .padding(bottom = FableDimens.grid3)
            .fillMaxWidth()
        ).wrapContentHeight()

    DualToneDialogCard(
        staticBackgroundColor,
        upperContents = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid3),
                contentAlignment = Alignment.BottomCenter
            ) {
                      // Keeps the hue of the book color but forces HSV saturation to 0.62 and
                      // value to 0.98, so even a dark book color gives a bright fan.
                      val movingBackgroundColor = staticBackgroundColor.withHsvSaturation(newSaturation = 0.62f).withHsvValue(newValue = 0.98f)
                      // Tapping the fan emits BookTap, which the fragment turns into book-detail
                      // navigation.
                      BookPageFan(
                          color = movingBackgroundColor,
                          imageUrl = book.cover_image?.plusWidthParam(),
                          contentDescription = book.title,
                          onBookTap = { onEvent(BookSampleExplainerEvent.BookTap) },
                      )
            }
        },
        lowerContents = {
            val ownableState = book.getCtaState(ownedBookType = bookOwnership)
            val title =
                when (ownableState) {
                    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> R.string.ebook_explainer_dialog_sample_title
                    else -> R.string.ebook_explainer_dialog_read_title
                }
            // null means the for-sale date is shown instead
            val buttonText = when (ownableState) {
                is Book.CtaState.Free -> R.string.ebook_explainer_dialog_action
                // Free, purchased and sample-available books share the reading label; only the
                // sample state also gets the sample title.
                Book.CtaState.Purchasable.Purchased -> R.string.ebook_explainer_dialog_action
                is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> R.string.ebook_explainer_dialog_action
                // Without a sample, the button offers getting the book instead of reading.
                Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable -> R.string.get_the_book
                // For pre-release books the null label is replaced below by the for-sale date
                // string, and any unlisted state shows the not-for-sale label.
                Book.CtaState.PreRelease -> null
                else -> R.string.book_detail_not_for_sale
            }

            DialogTextSingleButtonStack(
                title = stringResource(title),
                message = stringResource(R.string.ebook_explainer_dialog_message),
                button = (buttonText?.let { stringResource(it) }
                    ?: book.getForSaleOnDateString(LocalContext.current.resources))
                        to {
                        // The click mirrors the label mapping, so the button is inert for
                        // pre-release and not-for-sale books even though it stays visible.
                        when(ownableState) {
                            is Book.CtaState.Free -> onEvent(BookSampleExplainerEvent.StartReadingTap)
                            Book.CtaState.Purchasable.Purchased -> onEvent(BookSampleExplainerEvent.StartReadingTap)
                            is Book.CtaState.Purchasable.NotPurchased.SampleAvailable ->  onEvent(BookSampleExplainerEvent.StartReadingTap)
                            Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable ->  onEvent(BookSampleExplainerEvent.GetTheBookTap)
                            Book.CtaState.PreRelease -> {}
                            else -> {}
                        }
                        },
            )
        },
        modifier = dialogModifier,
        closeAction = { onEvent(BookSampleExplainerEvent.CloseTap) }
    )
}

/**
 * Phone preview, bottom-aligned like the phone gravity, with a purchasable book that has
 * has_preview set and no ownership.
 */
@Preview
@Composable
fun PreviewBookSampleExplainerCardPhone() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        BookSampleExplainerCard(
            false,
            null,
            Book(
                background_color = "#D0A526",
                id = "id",
                isbn = "isbn",
                can_purchase = true,
                has_preview = true
            ),
            { }
        )
    }
}

@Preview
@Composable
fun PreviewBookSampleExplainerCardTablet() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Tablet preview, centered, with has_preview left at its default, so its book differs from
        // the phone preview's.
        BookSampleExplainerCard(
            true,
            null,
            Book(
                background_color = "#D0A526",
                id = "id",
                isbn = "isbn",
                can_purchase = true
            ),
            { }
        )
    }
}
