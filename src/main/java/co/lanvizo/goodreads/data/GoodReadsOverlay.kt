/*
 * Names each overlay state the GoodReads import screen can be in.
 */
package co.lanvizo.goodreads.data

enum class GoodReadsOverlay {
    NONE,
    IMPORT_LOADING,
    IMPORT_SUCCESS,
    IMPORT_ERROR,
    FACEBOOK_UNSUPPORTED,
}
