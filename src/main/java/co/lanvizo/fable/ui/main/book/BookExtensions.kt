/*
 * Extension helpers on Book that derive the action button's label and enabled flag from the book's
 * CTA state, and expose its popular spice level.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.data.Book
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.ui.main.booklist.ActionButtonProperties
import co.lanvizo.fable.ui.main.util.toBookHeaderListDetailReadButtonDetails

fun Book.getActionButtonProperties(bookOwnership: OwnedBook.Status?): ActionButtonProperties {
    val ctaState = this.getCtaState(bookOwnership)

    // The button is disabled only for pre-release and out-of-catalog books.
    return ActionButtonProperties(
        buttonDetails = ctaState.toBookHeaderListDetailReadButtonDetails(book = this),
        enabled = !(ctaState == Book.CtaState.PreRelease || ctaState == Book.CtaState.OutOfCatalog)
    )
}

fun Book.hasPopularSpicyLevel(): Boolean = popularSpicyLevel() != null

/**
 * Null when calculated_fields or its level is absent.
 */
fun Book.popularSpicyLevel(): Int? = this.calculated_fields?.popular_spicy_level
