/*
 * Exception type that carries only the reason message it receives.
 */
package co.lanvizo.goodreads.contacts

class ContactImportException(reason: String) : Exception(reason)
