/*
 * Closed set of actions the muted-and-blocked screen sends to its model.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

/**
 * Being sealed lets a `when` over these events be checked for exhaustiveness.
 */
sealed interface ManageMutedAndBlockedEvent {
    data object UpdateContent : ManageMutedAndBlockedEvent
    data class GetNextBookPage(val next: String) : ManageMutedAndBlockedEvent
    data class GetNextUserPage(val next: String) : ManageMutedAndBlockedEvent
    data class BookButtonClick(val bookId: String, val reverted: Boolean) : ManageMutedAndBlockedEvent
    data class UserButtonClick(val userId: String, val level: String, val reverted: Boolean) : ManageMutedAndBlockedEvent
    data object OnUp : ManageMutedAndBlockedEvent
}
