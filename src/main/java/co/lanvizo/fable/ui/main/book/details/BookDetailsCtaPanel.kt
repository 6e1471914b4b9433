/*
 * Renders the call-to-action area of a book detail screen in one of three forms. It shows either a
 * single override button, or a list-status button above a row holding an optional sample button
 * and a main buy/open button, or a loading placeholder while the book or its CTA state is missing.
 * The panel derives a CTA state from the book and ownership status and maps it to a label and a
 * filled or outlined style. It performs no actions itself and reports every tap to the caller as a
 * BookDetailEvent through onEvent. The previews at the end feed altered copies of testBook() and
 * different ownership statuses into the panel.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.deriveListType
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.getForSaleOnDateString
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R as coreR
import co.lanvizo.ui.views.ListStatusButton
import co.lanvizo.ui.views.LoadingView

/**
 * Chooses its layout in this order: a non-null bookOverrideCta wins outright, then a loaded book
 * with a CTA state, and otherwise a loading view. Every callback only forwards an event, so the
 * caller owns navigation, purchase and list changes.
 */
@Composable
fun BookDetailsCtaPanel(
    book: Book?,
    @StringRes bookOverrideCta: Int?,
    systemListType: UserBookListV2.SystemType?,
    ownershipStatus: OwnedBook.Status?,
    onEvent: (BookDetailEvent) -> Unit
) {
    // The two padding calls combine to give grid3 on the left, right and bottom, with no top
    // padding. animateContentSize lets the panel's height animate when it switches from the
    // loading view to the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.white)
            .padding(
                horizontal = FableDimens.grid3,
                vertical = 0.dp
            )
            .padding(bottom = FableDimens.grid3)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Keyed on book and ownershipStatus, so the CTA state is recomputed only when either
        // changes. The safe call yields null while the book is null, which sends the panel to the
        // loading branch below.
        val ctaState = remember(book, ownershipStatus) {
            book?.getCtaState(ownershipStatus)
        }

        // The current view is read here, during composition, because the override event carries it
        // and the click lambda cannot read composition locals.
        val view = LocalView.current

        // The override button replaces all other content even when book is still null, so no
        // loading view appears in that case.
        if (bookOverrideCta != null) {
            BookDetailCustomActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = stringResource(bookOverrideCta),
                onClick = {
                    onEvent(BookDetailEvent.OverrideActionTap(view))
                }
            )
        } else {
            // Both values must be present. If either is missing, the whole button area is replaced
            // by the LoadingView at the end.
            if (book != null && ctaState != null) {
                // systemListType may be null, as in every preview here. The media type is derived
                // from the book on each recomposition rather than remembered.
                ListStatusButton(
                    type = systemListType,
                    onMainClick = {
                        onEvent(BookDetailEvent.ListStatusTap)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    mediaType = book.deriveListType(),
                    onDropDownClick = { onEvent(BookDetailEvent.ListStatusDropDownTap) }
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The sample button appears only for a book that has a sample, is not free and
                    // is not owned. An ownershipStatus of Sample or Unknown counts as not owned
                    // here, so the button can still show in those cases.
                    if (book.hasSample() && !book.isFree() && ownershipStatus != OwnedBook.Status.Owned) {
                        BookDetailActionButton(
                            modifier = Modifier
                                .padding(top = FableDimens.grid1pt5)
                                .weight(1f),
                            text = stringResource(R.string.book_cta_read_sample),
                            onClick = {
                                onEvent(BookDetailEvent.SampleTap)
                            }
                        )

                        // The spacer sits inside the same branch as the sample button. When the
                        // sample button is hidden, the main button takes the full row width. When
                        // both show, their weight(1f) splits the row evenly.
                        Spacer(Modifier.width(FableDimens.grid1))

                    }

                    // The main button's label and style both come from ctaState, but its click
                    // target depends on ownershipStatus as well.
                    BookDetailActionButton(
                        modifier = Modifier
                            .padding(top = FableDimens.grid1pt5)
                            .weight(1f),
                        text = when (ctaState) {
                            Book.CtaState.Free.Unowned -> stringResource(R.string.book_cta_download_free_ebook)
                            Book.CtaState.Free.Owned -> stringResource(coreR.string.book_detail_open_book)
                            Book.CtaState.Purchasable.Purchased -> stringResource(coreR.string.book_detail_open_book)
                            // The pre-release label is built from the book and the context's
                            // resources instead of a fixed string resource.
                            Book.CtaState.PreRelease -> book.getForSaleOnDateString(
                                LocalContext.current.resources
                            )

                            // Any state not listed above falls to the else branch and shows the
                            // price. A null price_usd is formatted as an empty string, so the
                            // label still renders.
                            Book.CtaState.OutOfCatalog -> stringResource(coreR.string.book_detail_not_for_sale)
                            else -> stringResource(R.string.book_cta_price, book.price_usd ?: "")
                        },
                        isFilled = !setOf(
                            Book.CtaState.OutOfCatalog,
                            Book.CtaState.PreRelease
                        ).contains(ctaState),
                        onClick = {
                            if (ownershipStatus == OwnedBook.Status.Owned || ctaState == Book.CtaState.Free.Unowned) {
                                // A tap sends ReadTap if the user owns the book or the book is
                                // free and unowned. Every other case sends PriceTap, including the
                                // outlined OutOfCatalog and PreRelease buttons.
                                onEvent(BookDetailEvent.ReadTap)
                            } else {
                                onEvent(BookDetailEvent.PriceTap)
                            }
                        }
                    )
                }
            } else {
                // This branch is shown while book or ctaState is null and no override is set.
                LoadingView(Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Each preview wraps the panel in a full-width Column and passes a no-op onEvent, so taps do
 * nothing.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelFreeNotOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A free book with Unknown ownership, for the free and unowned label.
        BookDetailsCtaPanel(
            book = testBook().copy(
                is_free = true,
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelFreeOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same free book, but marked Owned.
        BookDetailsCtaPanel(
            book = testBook().copy(
                is_free = true
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Owned,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelPurchased() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An unmodified test book marked Owned.
        BookDetailsCtaPanel(
            book = testBook(),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Owned,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelPreRelease() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sets published_date far in the future for the pre-release case.
        BookDetailsCtaPanel(
            book = testBook().copy(
                published_date = "3000-01-01"
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelSampleOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A purchasable book with a preview, with ownership set to Sample.
        BookDetailsCtaPanel(
            book = testBook().copy(
                can_purchase = true,
                has_preview = true,
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Sample,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelSampleAvailableNotOwned() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same book as the previous preview, but with Unknown ownership.
        BookDetailsCtaPanel(
            book = testBook().copy(
                can_purchase = true,
                has_preview = true
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelSampleNotAvailable() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Purchasable, but has_preview is left at its testBook() value.
        BookDetailsCtaPanel(
            book = testBook().copy(
                can_purchase = true
            ),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelOutOfCatalog() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An unmodified test book with Unknown ownership.
        BookDetailsCtaPanel(
            book = testBook(),
            bookOverrideCta = null,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewBookDetailsCtaPanelOverride() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A loaded book is passed, but the add_to_club override still replaces the list-status and
        // purchase buttons.
        BookDetailsCtaPanel(
            book = testBook(),
            bookOverrideCta = R.string.add_to_club,
            systemListType = null,
            ownershipStatus = OwnedBook.Status.Unknown,
            onEvent = {}
        )
    }
}
