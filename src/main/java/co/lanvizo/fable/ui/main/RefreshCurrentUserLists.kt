package co.lanvizo.fable.ui.main

import co.lanvizo.data.MediaType
import co.lanvizo.uiutils.BookListDetailsModule

/**
 * Refresh the current user's book lists from the server.
 *
 * @param userIdOverride The ID of the user to get the book lists for. If null, this method will assume you're asking about this user.
 */
internal suspend fun MainActivity.refreshCurrentUserLists(userIdOverride: String?) {
    if (userIdOverride == null) {
        bookListDetailsModule.getCurrentUserBookLists()
    } else {
        // Another user's lists are requested for every media type; the current user's call passes
        // no media filter.
        bookListDetailsModule.getUserBookLists(userIdOverride, mediaType = MediaType.all)
    }
}
