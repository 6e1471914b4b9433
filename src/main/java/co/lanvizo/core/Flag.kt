/*
 * Boolean feature-flag contract: a lookup key plus a default value.
 */
package co.lanvizo.core

interface Flag {
    val key: String
    val defaultValue: Boolean
}
