/*
 * Exception that stores the supplied reason as its message and nothing more.
 */
package co.lanvizo.core.navigation.exceptions

class DeepLinkHandlerException(reason: String) : Exception(reason)
