/*
 * Gives app state types a shared integer version property.
 */
package co.lanvizo.core

interface BaseAppState {
    val version: Int
}
