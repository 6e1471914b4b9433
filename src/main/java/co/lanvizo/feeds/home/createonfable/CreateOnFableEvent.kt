/*
 * Lists the four create choices the modal can report, each as a stateless singleton.
 */
package co.lanvizo.feeds.home.createonfable

sealed interface CreateOnFableEvent {
    object OnCreateReviewClick : CreateOnFableEvent
    object OnCreateListClick : CreateOnFableEvent
    object OnCreateClubClick : CreateOnFableEvent
    object OnCreatePostClick : CreateOnFableEvent
}
