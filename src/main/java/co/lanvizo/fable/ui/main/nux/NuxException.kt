/*
 * Exception whose message gives the reason for a failure in nux.
 */
package co.lanvizo.fable.ui.main.nux

class NuxException(reason: String) : Exception(reason)
