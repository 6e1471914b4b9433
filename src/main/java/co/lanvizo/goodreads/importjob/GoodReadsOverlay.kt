/*
 * These are the choices for what, if anything, is drawn over the import page.
 */
package co.lanvizo.goodreads.importjob

enum class GoodReadsOverlay {
    NONE,
    IMPORT_LOADING,
    IMPORT_SUCCESS,
    IMPORT_ERROR,
    FACEBOOK_UNSUPPORTED
}
