package co.lanvizo.fable.ui.main

import co.lanvizo.data.UserBookListV2

/**
 * Is this list one of the current user's lists?
 */
internal suspend fun MainActivity.isCurrentUserList(list: UserBookListV2): Boolean {
    // Ownership is decided only by the list ID and the current user's ID.
    return databaseBookListRepository.isBookListByUser(
        list.id,
        appStateRepository.getCurrentUser().id
    )
}
