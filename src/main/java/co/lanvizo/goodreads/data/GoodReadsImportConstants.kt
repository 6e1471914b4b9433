/*
 * Holds a JavaScript expression that evaluates to the page's full HTML markup as a string.
 */
package co.lanvizo.goodreads.data

internal object GoodReadsImportConstants {

  const val GET_HTML_SCRIPT = "(function() { return (document.documentElement.outerHTML); })();"
}
