/*
 * A plain Exception that carries only a reason message.
 */
package co.lanvizo.uiutils.exceptions

class BookListDetailsModuleException(reason: String) : Exception(reason)
