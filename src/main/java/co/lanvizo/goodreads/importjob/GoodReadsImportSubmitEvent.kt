/*
 * These are the actions passed to the view model's handleEvent. The fragment sends OnStart when it
 * creates its view, and the screen's callback sends all the others.
 */
package co.lanvizo.goodreads.importjob

sealed interface GoodReadsImportSubmitEvent {
    object OnStart : GoodReadsImportSubmitEvent
    data class OnPageFinished(val url: String, val html: String) : GoodReadsImportSubmitEvent
    data class OnLoadResource(val url: String?) : GoodReadsImportSubmitEvent
    object OnBackToFableClick : GoodReadsImportSubmitEvent
    object OnBackToLoginClick : GoodReadsImportSubmitEvent
}
