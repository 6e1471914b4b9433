/*
 * Sorts chat messages in ascending order of created_at, using Kotlin's null-aware compareValues.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.data.ChatMessage

class ChatMessageCreatedAtComparator<T : ChatMessage> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(a.created_at, b.created_at)
    }
}
