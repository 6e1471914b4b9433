/*
 * Four singleton quiz answers, each a NuxQuizEvent, so one onEvent callback can accept them
 * alongside other events.
 */
package co.lanvizo.fable.ui.main.nux

sealed class IntentQuizEvent : NuxQuizEvent {
    data object ReasonBookListsSelected : IntentQuizEvent()
    data object ReasonBookClubSelected : IntentQuizEvent()
    data object ReasonNextReadSelected : IntentQuizEvent()
    data object ReasonDontKnowSelected : IntentQuizEvent()
}
