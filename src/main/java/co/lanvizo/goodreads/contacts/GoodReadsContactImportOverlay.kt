/*
 * Lists the four overlay modes the contact-import state can show, including none.
 */
package co.lanvizo.goodreads.contacts

enum class GoodReadsContactImportOverlay {
  NONE,
  INTRO,
  IMPORT_LOADING,
  FACEBOOK_UNSUPPORTED
}
