/*
 * Exception subclass that passes its reason string straight through as the message.
 */
package co.lanvizo.core.database

class DatabaseBookException(reason: String) : Exception(reason)
