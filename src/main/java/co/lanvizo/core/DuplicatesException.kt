/*
 * Exception carrying a message; distinctByLogDupes passes it to FableLog.e without throwing it.
 */
package co.lanvizo.core

class DuplicatesException(reason: String) : Exception(reason)
