/*
 * Collects quote fields left in the current back stack entry's saved state, removes them, then
 * sends one OnQuoteDataReceived event to the view model.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.navigation.NavController
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.data.QuoteParent

// Reads the quote data handed back through the saved state handle, clears it and forwards it to the view model.
internal suspend fun RoomFragment.handleQuoteData(
    navController: NavController,
    uri: String?
) {
    // Missing text and theme fall back to empty strings, while heading, key and parent stay null;
    // with no current entry every read takes these defaults.
    val quoteText = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_text") ?: ""
    val quoteTheme = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_theme") ?: ""
    val quoteHeading = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_heading")
    val quoteKey = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_key")
    val quoteParent = navController.currentBackStackEntry?.savedStateHandle?.get<QuoteParent>("quote_parent")
    // All reads come before the removals so the values are captured first; clearing the keys keeps
    // a later call from forwarding the same quote again.
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_image_path")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_text")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_theme")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_heading")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_key")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_parent")
    // uri must be non-null: the !! throws NullPointerException before any event is sent, though
    // the keys have already been cleared.
    viewModel.handleEvent(
        ChatMessageEntryEvent.OnQuoteDataReceived(
            imageUrl = uri!!,
            quoteText = quoteText,
            theme = quoteTheme,
            heading = quoteHeading,
            key = quoteKey,
            parent = quoteParent,
        )
    )
}
