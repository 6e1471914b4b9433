/*
 * Lists the events the GoodReads import screen reports: page-load callbacks carrying a URL, HTML
 * or error text, support taps, back clicks and a login error.
 */
package co.lanvizo.goodreads.data

/**
 * The interface is sealed, so a when over these events can be exhaustive.
 */
sealed interface GoodReadsImportSubmitEvent {
    object OnStart : GoodReadsImportSubmitEvent
    data class OnPageFinished(val url: String?, val html: String) : GoodReadsImportSubmitEvent
    data class OnError(val message: String) : GoodReadsImportSubmitEvent
    data class OnLoadResource(val url: String?) : GoodReadsImportSubmitEvent
    data class OnSupportTapped(val hasTimedOut: Boolean = false) :
        GoodReadsImportSubmitEvent // hasTimedOut tells support triggered by a timeout apart from a manual tap
    object OnBackToFableClick : GoodReadsImportSubmitEvent
    object OnBackToLoginClick : GoodReadsImportSubmitEvent
    data object OnLoginError : GoodReadsImportSubmitEvent
}
