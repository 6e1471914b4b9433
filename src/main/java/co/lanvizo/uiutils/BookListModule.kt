/*
 * Formats a report naming a list, its owner and the reporting user, then dispatches a navigation
 * action that opens the support chat page prefilled with that text.
 */
package co.lanvizo.uiutils

import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableNavigation

/**
 * Defaults to the app-wide dispatch from FableGraph; a caller can pass its own lambda instead.
 */
class BookListModule(
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) {

    fun reportList(listId: String, listUserId: String, currentUserId: String) {
        // The IDs are joined verbatim after three newlines and a dashed rule.
        val message =
            "\n\n\n----------------------" +
                    "\nReport List" +
                    "\nUser ID: " + listUserId +
                    "\nList ID: " + listId +
                    "\nReported by User ID: " + currentUserId

        dispatch(
            FableNavigation.GoToSupportPage(
                FableNavigation.GoToSupportPage.SupportPage.CHAT,
                "Report A List",
                message,
            )
        )
    }
}
