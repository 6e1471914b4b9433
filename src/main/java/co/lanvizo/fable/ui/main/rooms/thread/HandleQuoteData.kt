/*
 * Pulls quote values left in the current back stack entry's saved state and forwards them, with
 * the image URI, as a quote event to the room thread's view model.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.navigation.NavController

import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.data.QuoteParent

/**
 * @param navController its current back stack entry's saved state handle delivers the selected
 * quote values. We first collect the data, remove it and call viewModel.handleEvent with
 * ChatMessageEntryEvent.OnQuoteDataReceived
 */
internal suspend fun handleQuoteData(navController: NavController, fragment: RoomThreadFragment, uri: String?) {
    // Text and theme fall back to empty strings when absent, while heading, key and parent stay
    // null; a missing back stack entry yields the same defaults.
    val quoteText: String = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_text") ?: ""
    val quoteTheme: String = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_theme") ?: ""
    val quoteHeading: String? = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_heading")
    val quoteKey: String? = navController.currentBackStackEntry?.savedStateHandle?.get<String>("quote_key")
    val quoteParent: QuoteParent? = navController.currentBackStackEntry?.savedStateHandle?.get<QuoteParent>("quote_parent")

    // Reads must come before these removals or the values would be gone; once cleared, a later
    // call finds nothing to resend. The image path entry is only discarded.
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_image_path")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_text")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_theme")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_heading")
    navController.currentBackStackEntry?.savedStateHandle?.remove<String>("quote_key")
    navController.currentBackStackEntry?.savedStateHandle?.remove<QuoteParent>("quote_parent")

    // uri must be non-null here; a null uri throws NullPointerException after the entries are
    // already cleared.
    fragment.viewModel.handleEvent(
        event = ChatMessageEntryEvent.OnQuoteDataReceived(
            imageUrl = uri!!,
            quoteText = quoteText,
            theme = quoteTheme,
            heading = quoteHeading,
            key = quoteKey,
            parent = quoteParent
        )
    )
}
