/*
 * Names every click the GoodReads prompt rows can report; since it is a sealed interface of
 * singleton objects, a when over it can be exhaustive without an else branch.
 */
package co.lanvizo.goodreads

sealed interface GoodReadsPromptEvent {
    object OnGoodReadsImportPromptClick : GoodReadsPromptEvent
    object OnGoodReadsImportPromptCloseButtonClick : GoodReadsPromptEvent
    object OnGoodReadsImportResyncClick : GoodReadsPromptEvent
    object OnGoodReadsImportResyncInfoClick : GoodReadsPromptEvent
    object OnGoodReadsImportResyncOkClick : GoodReadsPromptEvent
    object OnGoodReadsImportSuccessCloseClick : GoodReadsPromptEvent
    object OnGoodReadsImportFailedTryAgainClick : GoodReadsPromptEvent
    object OnGoodReadsImportFailedCloseClick : GoodReadsPromptEvent
}
