/*
 * Gives implementing types a single string id.
 */
package co.lanvizo.core

interface Identifiable {
    val id: String
}
