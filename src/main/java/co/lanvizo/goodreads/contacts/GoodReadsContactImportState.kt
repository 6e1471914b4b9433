/*
 * Pairs a nullable url with the current overlay, which defaults to INTRO.
 */
package co.lanvizo.goodreads.contacts

data class GoodReadsContactImportState(
  val url: String?,
  val overlay: GoodReadsContactImportOverlay = GoodReadsContactImportOverlay.INTRO
)
