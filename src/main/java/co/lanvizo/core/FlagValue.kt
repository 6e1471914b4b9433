/*
 * The four states a flag setting can take.
 */
package co.lanvizo.core

enum class FlagValue {
    ON, OFF, REMOTE, UNSET
}
