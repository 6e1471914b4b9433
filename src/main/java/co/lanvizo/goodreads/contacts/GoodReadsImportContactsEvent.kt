/*
 * Defines the closed set of contact-import events, so a when over them can be exhaustive.
 */
package co.lanvizo.goodreads.contacts

sealed interface GoodReadsImportContactsEvent {
  data object OnStart : GoodReadsImportContactsEvent
  data class OnPageFinished(
    val url: String,
    val html: String
  ) : GoodReadsImportContactsEvent

  data class OnProfileSlugLoaded(val profileSlug: String) : GoodReadsImportContactsEvent
  /**
   * Unlike OnPageFinished, this event's url may be null.
   */
  data class OnLoadResource(val url: String?) : GoodReadsImportContactsEvent
  data object OnBackToLoginClick : GoodReadsImportContactsEvent
  data object OnBackToFableClick : GoodReadsImportContactsEvent
}
