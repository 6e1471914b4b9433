package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.navigation.NavController
import co.lanvizo.data.QuoteParent

/**
 * Passes the composer's current state back to the screen below through that entry's
 * SavedStateHandle. With no previous entry, every write is skipped silently. Only "quote_heading"
 * matches an argument key.
 */
internal fun NavController.addQuoteToBackstack(
  quoteImage: String?,
  currentTheme: String?,
  currentQuoteText: String?,
  currentQuoteHeading: String?,
  currentQuoteKey: String?,
  currentQuoteParent: QuoteParent?
) {
  // inform caller of currently active theme and show previewed image
  previousBackStackEntry?.savedStateHandle?.set("quote_image_path", quoteImage)
  previousBackStackEntry?.savedStateHandle?.set("quote_theme", currentTheme)
  previousBackStackEntry?.savedStateHandle?.set("quote_text", currentQuoteText)
  previousBackStackEntry?.savedStateHandle?.set("quote_heading", currentQuoteHeading)
  previousBackStackEntry?.savedStateHandle?.set("quote_key", currentQuoteKey)
  previousBackStackEntry?.savedStateHandle?.set("quote_parent", currentQuoteParent)
}
