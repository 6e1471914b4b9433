/*
 * Returns the id of the current user's first book list whose systemType matches, or null if none
 * matches.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.UserBookListV2

suspend fun MainActivity.findStatusListId(systemType: UserBookListV2.SystemType) =
    databaseBookListRepository
        .getBookListsByUser(appStateRepository.getCurrentUser().id)
        .firstOrNull { it.systemType == systemType }?.id
