package co.lanvizo.fable.ui.main

import co.lanvizo.common.getHardwareDeviceId
import co.lanvizo.data.User

/**
 * Save a user's book position.
 *
 * @param user: The user
 * @param bookId: The ID of the book
 * @param resourceIndex: The index of the resource in the E-Book's spine
 * @param resourceProgress: The user's 0-1 position in the resource
 * @param bookProgress: The user's overall 0-1 progress in the book
 * @param cfi: A CFI-formatted WebView position
 */
internal suspend fun MainActivity.saveBookPosition(
    user: User,
    bookId: String,
    resourceIndex: Int,
    resourceProgress: Float,
    bookProgress: Float,
    cfi: String,
) {
    // The hardware device ID goes first, ahead of the caller's values. Arguments are positional,
    // so their order must match the model's parameters.
    mainModel.saveBookPosition(
        getHardwareDeviceId(),
        user.id,
        bookId,
        resourceIndex,
        resourceProgress,
        bookProgress,
        cfi,
    )
}
