package co.lanvizo.fable.ui.main.dialog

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.getForSaleOnDateString
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.BookPageFan
import co.lanvizo.ui.views.DialogTextSingleButtonStack
import co.lanvizo.ui.views.DualToneDialogCard
import co.lanvizo.ui.withHsvSaturation
import co.lanvizo.ui.withHsvValue
import co.lanvizo.utils.plusWidthParam

/**
 * Sample explainer card. The title, button label and button action all come from the book's CTA
 * state for the given ownership.
 */
@Composable
fun BookSampleExplainerCard(
    isTablet: Boolean,
    bookOwnership: OwnedBook.Status?,
    book: Book,
    onEvent: (BookSampleExplainerEvent) -> Unit
) {
    val staticBackgroundColor = Color(book.backgroundColorInt)
    // The parentheses make wrapContentHeight apply to both branches. Tablet gets a fixed width;
    // phone gets side and bottom padding and full width.
    val dialogModifier = (
        if (isTablet) Modifier.width(FableDimens.grid42)
        else Modifier
            .padding(horizontal = FableDimens.grid3)
            .padding(bottom = FableDimens.grid3)
            .fillMaxWidth()
        ).wrapContentHeight()

    DualToneDialogCard(
        staticBackgroundColor,
        headerContent = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid3),
                contentAlignment = Alignment.BottomCenter
            ) {
                      // The fan colour keeps the book colour's hue but sets HSV saturation to 0.62
                      // and value to 0.98.
                      val movingBackgroundColor = staticBackgroundColor.withHsvSaturation(value = 0.62f).withHsvValue(value = 0.98f)
                      BookPageFan(
                          movingBackgroundColor = movingBackgroundColor,
                          imageUrl = book.cover_image?.plusWidthParam(),
                          description = book.title,
                          onImageTap = { onEvent(BookSampleExplainerEvent.BookTap) },
                      )
            }
        },
        bodyContent = {
            val ownableState = book.getCtaState(bookOwnership = bookOwnership)
            val title =
                when (ownableState) {
                    is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> R.string.ebook_explainer_dialog_sample_title
                    else -> R.string.ebook_explainer_dialog_read_title
                }
            // null means the for-sale date is shown instead
            val buttonText = when (ownableState) {
                is Book.CtaState.Free -> R.string.ebook_explainer_dialog_action
                // This is matched by equality, so Purchased is a single object, while Free is
                // matched by type.
                Book.CtaState.Purchasable.Purchased -> R.string.ebook_explainer_dialog_action
                is Book.CtaState.Purchasable.NotPurchased.SampleAvailable -> R.string.ebook_explainer_dialog_action
                Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable -> R.string.get_the_book
                // Null makes the button show the for-sale date string instead of a fixed label.
                Book.CtaState.PreRelease -> null
                else -> R.string.book_detail_not_for_sale
            }

            DialogTextSingleButtonStack(
                title = stringResource(title),
                description = stringResource(R.string.ebook_explainer_dialog_message),
                buttonText = (buttonText?.let { stringResource(it) }
                    ?: getForSaleOnDateString(book, LocalContext.current.resources))
                        to {
                        // This must stay in step with the button labels above. PreRelease and any
                        // other state show a label but do nothing when tapped.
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
        onCloseClick = { onEvent(BookSampleExplainerEvent.CloseTap) }
    )
}

@Preview
@Composable
fun PreviewBookSampleExplainerCardPhone() {
    // The phone preview anchors the card to the bottom of the screen.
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
                ebook_available = true,
                epub_url_allows_sample = true
            ),
            { }
        )
    }
}

/**
 * The tablet preview centres the card and leaves the sample flag unset, unlike the phone preview.
 */
@Preview
@Composable
fun PreviewBookSampleExplainerCardTablet() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        BookSampleExplainerCard(
            true,
            null,
            Book(
                background_color = "#D0A526",
                id = "id",
                isbn = "isbn",
                ebook_available = true
            ),
            { }
        )
    }
}
