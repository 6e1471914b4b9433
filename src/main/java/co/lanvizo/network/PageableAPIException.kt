/*
 * Exception type that carries only the reason message it receives.
 */
package co.lanvizo.network

class PageableAPIException(reason: String) : Exception(reason)
