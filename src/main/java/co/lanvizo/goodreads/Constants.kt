/*
 * Holds one Long constant inside a private object, so it is visible only within this file.
 */
package co.lanvizo.goodreads

private object Constants {
    const val TIMER_DURATION = 2000L
}
