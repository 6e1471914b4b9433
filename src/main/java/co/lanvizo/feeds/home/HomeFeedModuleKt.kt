/*
 * Drops one suggested user from a follow suggestion card in a Compose snapshot list by replacing
 * the matching element with an updated copy, which notifies observers of the list; when no item
 * has the id, the list is unchanged.
 */
@file:JvmName("HomeFeedModuleKt")

package co.lanvizo.feeds.home

import androidx.compose.runtime.snapshots.SnapshotStateList
import co.lanvizo.data.ActivityObject
import co.lanvizo.feeds.home.item.HomeFeedItemState

fun SnapshotStateList<HomeFeedItemState>.hideFollowSuggestion(itemId: String, userId: String) {
    val index = indexOfFirst { it.item.id == itemId }
    if (index != -1) {
        val subject = this[index].item.subject as? ActivityObject.ActivityUserCollection
        // When the subject is not a user collection, updatedSubject is null and the copied item's
        // subject becomes null.
        val updatedSubject = subject?.copy(
            items = (subject.items.filter { it.id != userId })
        )
        this[index] = this[index].copy(
            item = this[index].item.copy(
                subject = updatedSubject
            )
        )
    }
}
